/*
 * Builds a three-tab Swing applet for an AR-ABS model. The Model tab picks Prognosis or Diagnosis
 * and a data source: a file resolved against the document base, a chosen local path, or the t1
 * text area. The Parameters tab edits the shared static fields of ModelAR_ABS through focus-lost
 * validators. Calculate reads the data into ModelAR_ABS.past, checks that it holds enough values
 * for T and M, then starts a PerformCount or PerformDiagnosis thread. That thread writes to the
 * text area t and the OutputFrame out, steps the progress bar and calls Finish to restore the
 * buttons. The Task flag, set by IL1, selects which reader, validator branch and thread apply.
 */
import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class ABSApplet extends JApplet
{
	/**
	 * Holds the model data and parameters (past values, coefficients, T, M, p and the indicators).
	 * It is created in init, and the validators, the readers and both threads read and write it.
	 */
	public static ARABS ModelAR_ABS=null;
	/**
	 * Solver and Pred are replaced with new instances at the start of each prognosis run; Solver
	 * is also recreated once per class in diagnosis.
	 */
	public static MyLp Solver=null;
	public static Prediction Pred=null;
	/**
	 * Red is created in routine() for diagnosis; its ReadDataArea1 result divided by M gives the
	 * example count.
	 */
	public static ReadData1 Red=null;
	/**
	 * Dig is created anew by each PerformDiagnosis run.
	 */
	public static Diagnosis  Dig=null;

	/**
	 * Collects the detailed results shown by the Detailed results button; prognosis runs append to
	 * it without clearing it, while diagnosis clears it first.
	 */
	public static OutputFrame out=null;
	
	/**
	 * IFile is the data file name. Dir is either empty, meaning IFile is resolved against the
	 * applet's document base, or a full local path built by the file chooser. DefaultFile is what
	 * the Default button restores.
	 */
	String 	Name1="Model", Name2="Parameters",Name3="Calculation", 
			IFile=new String(),Model= new String(),
			DefaultFile= new String("test"),Dir= new String(),
			F=new String(), line="";
	/**
	 * width and height size the second-column controls and every row; Left becomes
	 * ParamWidth-200+30 = 530, the x of that column. Iterations is set to p before a p-increasing
	 * run and passed to MeCanvas. failCount is the warning throttle shared by both validators.
	 */
	int 	width=150,  height=28,
			ParamWidth, ParamHeight, Iterations,
			Left, 
			failCount=0;

	/**
	 * Task is true in Prognosis and false in Diagnosis. Bcompare tells whether the value right
	 * after the T rows was read, so a next prediction can be compared with it.
	 */
	boolean Bcompare=false, Task=true;
	/**
	 * Set to 1000 when ReadData reads "call.data" and to 1 for any other file.
	 */
	public static int FileIdent=1;
	
	/**
	 * PC and PD keep the latest calculation thread so the Stop button can signal it.
	 */
	ReadDataFile RDF;
	PerformCount PC;
	PerformDiagnosis PD;
	JProgressBar wProgressBar= new JProgressBar();
	/**
	 * Sizes the label and field arrays of the Parameters tab; init fills indices 0 to 6, so
	 * InputsNumber must be at least 7.
	 */
	public  ABSApplet()
	{
		w2nLabel 	= new JLabel[ModelAR_ABS.InputsNumber];
		w2nTextField	= new JTextField[ModelAR_ABS.InputsNumber];
	}
	
	/**
	 * t shows calculation output on the Calculation tab, t1 is the data entry area on the Model
	 * tab, and t2 holds the Diagnosis examples on the Parameters tab.
	 */
	public 	static JTextArea t = new JTextArea( 14, 40 ),
			t1 = new JTextArea( 8,  40 ),
			t2 = new JTextArea( 8,  40 );
			
	/**
	 * Makes rb1 and rb2 exclusive; Calculate checks only rb1.isSelected() to choose between file
	 * input and text area input.
	 */
	ButtonGroup g= new ButtonGroup();
	JRadioButton rb1= new JRadioButton(" Use data file", true), 
    			rb2= new JRadioButton(" Enter data in a field", false);
	JLabel wLabel,w11Label,w13Label,w20Label,w200Label, w21Label,w22Label,
			w31Label;
	JLabel[] w2nLabel;
	Choice	w12Choice;
	JTextField 	w11TextField
				;
	JTextField[] w2nTextField;
	JComboBox 	w11ComboBox;
	JButton	w11Button,w12Button,
			w1Button,w2Button,w3Button,w4Button;

	JTabbedPane wTabbedPane=new JTabbedPane();
	JPanel wPanel,w1Panel,w2Panel,w3Panel;
	JScrollPane wScrollPane,w1ScrollPane,w2ScrollPane;
	JPopupMenu wPopupMenu1,wPopupMenut1,wPopupMenu2,wPopupMenu3;
	JMenuItem wMenuItem1,wMenuItem2,wMenuItem3,
   			  wMenuItemt1,wMenuItemt2,wMenuItemt3,wMenuItemt4;
	Color 	wColor=new Color(222,222,222);
	/**
	 * x (p) and y (error) points of the residuals graph. The same two vectors are handed to each
	 * MeCanvas, and a prognosis run empties them at its start.
	 */
	Vector	wItVector=new Vector(0,0),
			wFVector=new Vector(0,0);
	/**
	 * Created by the p-increasing modes and disposed when Calculate is pressed again.
	 */
	JFrame	wGFrame;
	/**
	 * One instance of each listener is shared, so IL1 can remove and re-add the same validator
	 * objects on field 1.
	 */
	CPMouseAdapter	wPMouseAdapter=	new CPMouseAdapter();
	CSFocusListener	wTSFocusListener=new CSFocusListener();
	CSFocusListenerD	wTSFocusListenerD=new CSFocusListenerD();
	CFActionListener wFActionListener=new CFActionListener();
	/**
	 * Builds all three tabs with null layouts and absolute bounds, and fills the parameter fields
	 * from the current ARABS values. Vertical positions add i=25 as a top margin, and the second
	 * column starts at Left.
	 */
	public void init() 
	{
		// The cross-platform look and feel is applied; a failure is only logged, so the applet
		// still starts with the default one.
		String	lookAndFeel=UIManager.getCrossPlatformLookAndFeelClassName();
		UIManager.getSystemLookAndFeelClassName();
		try { UIManager.setLookAndFeel(lookAndFeel);
			  System.err.println("Found LookAndFeel: "+lookAndFeel);
			}
		catch (UnsupportedLookAndFeelException e) { System.err.println("Warning: UnsupportedLookAndFeel: "+lookAndFeel); }
		catch (Exception e) { System.err.println("Error loading "+lookAndFeel+": "+e); }
				// Preset content for the Diagnosis examples area: 26 rows, each a leading integer
				// followed by 14 values, which matches the M=14 that IL1 sets when Diagnosis is
				// chosen.
				t2.setText(" 1  433        66        -204        -20        146        -66        -229        288        -30        113        -40        53        -65        54\n"+
									"1   414        -25        -200        1        122        -119        -204        257        -35        122        -47        32        -20        14\n"+
									"2  541        -27        -7        -103        -104        -143        -104        375        -43        91        -32        22        -104        0\n"+
									"2  460        10        -1        -62        -118        -89        -85        315        -41        74        -36        44        -56        25\n"+
									"2  403        -1        19        -25        -96        -49        -89        296        -25        79        -35        85        -75        39\n"+
									"3  414        -152        -13        -86        -136        38        -114        255        0        33        -39        20        18        4\n"+
									"3  427        -165        -23        -94        -111        24        -110        267        -8        44        -36        18        7        1\n"+
									"3  420        -146        -36        -45        -133        42        -101        245        -6        38        -39        15        9        0\n"+
									"4  492        -66        -264        125        -39        -76        -103        328        -69        -145        56        -91        13        0\n"+
									"4  465        -79        -269        105        -97        -20        -59        317        -53        -128        49        -86        28        17\n"+
									"4  463        -97        -266        107        -184        11        39        329        -52        -138        58        -73        18        -7\n"+
									"5 555        -9        -23        -5        -169        -20        -148        318        55        15        -52        54        36        35\n"+
									"5  557        -7        6        -34        -168        -57        -151        320        70        12        -43        43        29        42\n"+
									"5   586        10        40        -39        -155        8        -113        322        68        10        -44        64        40        28\n"+
									"6  507        109        26        5        -164        -65        -132        299        -99        -9        -5        26        -41        -40\n"+
									"6  537        76        22        9        -139        -82        -144        308        -78        -11        -11        32        -6        -65\n"+
									"6  521        86        36        14        -126        -49        -129        312        -78        -26        4        37        -15        -49\n"+
									"7  378        -88        -129        21        48        -15        -138        236        96        88        80        16        32        20\n"+
									"7  384        -111        -112        37        43        -8        -133        245        95        66        80        6        15        12\n"+
									"7  421        -134        -124        48        16        -38        -129        263        115        94        90        25        31        26\n"+
									"8  566        57        47        -78        -188        -111        -81        424        -12        -24        -43        42        16        -62\n"+
									"8  571        32        35        -119        -182        -165        -42        440        -53        -20        -63        48        -45        -30\n"+
									"8  588        41        49        -21        -206        -77        -174        457        -33        1        -49        45        -7        -53\n"+
									"9  553        -57        44        -92        -133        -70        -149        330        67        -32        -44        52        -18        -60\n"+
									"9  544        -58        43        -81        -111        -51        -129        339        71        -24        -49        40        4        -44\n"+
									"9  551        -63        47        -104        -121        -75        -113        352        56        -38        -50        43        -30        -76");
																					

	
	// Created before the tabs, so the Detailed results button and both threads find it.
	out=new OutputFrame("Results...");
		
	   
	   	getContentPane().setLayout(new BorderLayout());
		setSize(700,450);
		int i=25;
		// Base size that every bound below is computed from.
		ParamWidth=700;
		ParamHeight=450;
		
		// Must exist before the field defaults below and before any listener or thread touches the
		// model.
		ModelAR_ABS = new ARABS();

		
		Model="AR-ABS";
		
		IFile=DefaultFile;
		// Row captions for the seven parameters, index-aligned with w2nTextField and with the
		// validator branches: 0 M, 1 p, 2 T, 3 increasingP, 4 multistep, 5 multiDays, 6
		// repetitions K.
		String[] ss=new String[ModelAR_ABS.InputsNumber];

		ss[0]=" Number of factors (M) : ";
		ss[1]=" AR parameter (p) :";
		ss[2]=" Number of data entrees (T) :";
		ss[3]=" Indikator for one p evaluation (0), increasing p(1) :";
		ss[4]=" Indikator for one step evaluation(0), multistep(1) :";
		ss[5]="  Indikator for multi days prognose (1) :";
		ss[6]=" Number of multi days prognose repetitions K :";
		
		
		
		
		
		g.add(rb1);g.add(rb2);

			w1Panel = new JPanel();
			w1Panel.setLayout( null );
			w11Label = new JLabel("Model to expirement and apply-    AR-ARS");
			w11Label.setBounds( 15,25, ParamWidth-200,height );
			w11Label.setOpaque(true);w11Label.setBackground(new Color(161,161,161));w11Label.setForeground(new Color(66,75,145));
	    	w1Panel.add(w11Label);
	    	Left=ParamWidth-200+30;	
			w12Choice = new Choice();
			w12Choice.addItem("Prognosis");   
			w12Choice.addItem("Diagnosis");
			// IL1 switches Task and the Parameters tab between Prognosis and Diagnosis.
			w12Choice.addItemListener(new IL1());
			w12Choice.setBounds( Left,25,width, height );
	    	w1Panel.add(w12Choice);
	    	
	    	
			// rb1 sits at y = 33+25+3 = 61 and rb2 below it at 88.
			rb1.setBounds( 25,33+i+3, ParamWidth-200, height );
			rb1.setOpaque(true);
			// File mode enables the file name controls and hides t1 read-only, since Calculate
			// then reads through ReadDataFile.
			rb1.addActionListener( new ActionListener(){
	  				public void actionPerformed(ActionEvent event){
	  					if (event.getSource()== rb1 ){
			    			w11TextField.setEnabled(true);
							w11Button.setEnabled(true);
							w12Button.setEnabled(true);
							t1.setEditable(false);
							t1.setVisible(false);
						
			    		}
			    	}
			    }  );
			w1Panel.add(rb1);
			
			
			rb2.setBounds( 25,66+i-3, ParamWidth-200, height );
			rb2.setOpaque(true);
			// Text mode disables the file controls and makes t1 visible and editable; Calculate
			// then reads through ReadData1 instead.
			rb2.addActionListener( new ActionListener(){
	  				public void actionPerformed(ActionEvent event){
	  					if (event.getSource()== rb2 ){
							
			    			w11TextField.setEnabled(false);
							w11Button.setEnabled(false);
							w12Button.setEnabled(false);
							t1.setEditable(true);
							t1.setVisible(true);
			    		}
			    	}
			    }  );
			w1Panel.add(rb2);
	    	
 			w13Label=new JLabel("  Select a data file " );
			w13Label.setBounds( 15,99+i, ParamWidth-200,height );
			w13Label.setOpaque(true);w13Label.setBackground(new Color(161,161,161));w13Label.setForeground(new Color(66,75,145));
	    	w1Panel.add(w13Label);
	    	
	    	w11Button=new JButton("Default");
			w11Button.setToolTipText("Default file - armatest");
	    	w11Button.setBounds( Left,99+i, width,height );
	    	// Clearing Dir makes the readers resolve the default name against the document base
	    	// instead of a browsed directory.
	    	w11Button.addActionListener( new ActionListener(){
	  				public void actionPerformed(ActionEvent event){
	  					if (event.getSource()== w11Button ){
							w11TextField.setText(DefaultFile);
							IFile=DefaultFile;
							Dir="";
							getAppletContext().showStatus(IFile);
			    		}
			    	}
			    }  );
			w1Panel.add(w11Button);
			
			
	    	
	    	w11TextField=new JTextField( DefaultFile);
	    	w11TextField.setBounds( 15,132+i, ParamWidth-200,height );
		    // On leaving the field, the typed text becomes IFile and Dir is cleared. A typed name
		    // therefore always resolves against the document base and drops any path picked with
		    // Browse.
		    w11TextField.addFocusListener( new FocusListener(){
	  				public void focusGained(FocusEvent focusEvent){
	  				}
			    	public void focusLost(FocusEvent focusEvent){	
						IFile=((JTextField)focusEvent.getSource()).getText();
						w11TextField.setText(IFile);
						Dir="";
						getAppletContext().showStatus(IFile);
			    	}
			    }  );
	    	



	    	w1Panel.add(w11TextField);
	    	w12Button=new JButton("Browse...");
	    	w12Button.setBounds( Left,132+i, width,height);
	    	w12Button.addActionListener( wFActionListener );
	    	w1Panel.add(w12Button);
	    	
		    w1ScrollPane = new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED ); 
	    	// t1's area starts at y=192 below the file row and stays hidden until rb2 is chosen.
	    	w1ScrollPane.setBounds( 15,165+i+2, ParamWidth-35,ParamHeight-260);
	    	w1ScrollPane.setViewportView(t1);
	    	w1ScrollPane.setAutoscrolls(true);
	    	t1.setEditable(false);
	    	t1.setVisible(false);
	    	w1Panel.add(w1ScrollPane);
			

    		w2Panel=new JPanel();
    		w2Panel.setLayout( null );
    		
			w21Label=new JLabel( "  Property " );			
			w21Label.setBounds( 15,25, ParamWidth-200,height );
			w21Label.setOpaque(true);w21Label.setBackground(new Color(161,161,161));w21Label.setForeground(new Color(66,75,145));
    		w2Panel.add(w21Label);
	    	Left=ParamWidth-200+30;		    	
			w22Label=new JLabel( "  Value " );			
			w22Label.setBounds( Left,25, width,height  );
			w22Label.setOpaque(true);w22Label.setBackground(new Color(161,161,161));w22Label.setForeground(new Color(66,75,145));
    		w2Panel.add(w22Label);
    		// Sits at y=91, the row of field 1, and takes the place of the p caption in Diagnosis,
    		// where field 1 holds the confidence value.
    		w200Label=new JLabel( "Confidence value: " );			
			w200Label.setBounds( 25,66+i, ParamWidth-200,height  );
			w200Label.setVisible(false);
    		w2Panel.add(w200Label);
    		// Sits at y=157, the row of field 3, which is hidden in Diagnosis.
    		w20Label=new JLabel( "Enter examples to classify below: " );			
			w20Label.setBounds( 25,132+i, ParamWidth-200,height   );
			w20Label.setVisible(false);
    		w2Panel.add(w20Label);
    		
    		// Fields start from the ARABS static values, in the same order as the captions in ss.
    		w2nTextField[0]= new JTextField(""+ARABS.dim);
    		w2nTextField[1]= new JTextField(""+ARABS.order);
    		w2nTextField[2]= new JTextField(""+ARABS.count);
			
    		w2nTextField[3]= new JTextField(""+ARABS.increasingP);
    		w2nTextField[4]= new JTextField(""+ARABS.multistep);
			w2nTextField[5]= new JTextField(""+ARABS.multiDays);
    		w2nTextField[6]= new JTextField(""+ARABS.repetitions);
	    	// Row k is placed at y=33(k+1)+25, so k=0 lands at 58 and k=6 at 256. Every field gets
	    	// the Prognosis validator, and IL1 later swaps only field 1.
	    	for ( int k=0; k<ModelAR_ABS.InputsNumber; k++ ) 
	    	{   
    		  w2nLabel[k]=new JLabel( ss[k] );			
			  w2nLabel[k].setBounds( 25,33*(k+1)+i, ParamWidth-200,height );
    		  w2Panel.add(w2nLabel[k]);   
    		  w2nTextField[k].setBounds( Left,33*(k+1)+i, width,height );
			  w2nTextField[k].addFocusListener(wTSFocusListener );
    		  w2Panel.add(w2nTextField[k]);
    		}
	    	w2nTextField[0].setToolTipText("M value must be 1 or greater ");
	    	w2nTextField[1].setToolTipText("p value must be less than T ");
	    	w2nTextField[2].setToolTipText("T value must be greater than p");
	    	w2nTextField[3].setToolTipText("1-p increasing; 0-p constant");
	    	w2nTextField[4].setToolTipText("1-multi step; 0-one step ");
	    	
	    	// The Diagnosis examples area t2 starts hidden; IL1 shows it in Diagnosis.
	    	w2ScrollPane = new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED ); 
	    	w2ScrollPane.setBounds( 15,165+i+2, ParamWidth-35,ParamHeight-260);
	    	w2ScrollPane.setViewportView(t2);
	    	w2ScrollPane.setAutoscrolls(true);
	    	t2.setEditable(true);
	    	w2ScrollPane.setVisible(false);
	    	w2Panel.add(w2ScrollPane);
			
			
			w3Panel=new JPanel();
    		w3Panel.setLayout( null );


			w31Label=new JLabel( Model );			
			w31Label.setBounds( 15,25, ParamWidth-35,height );
			w31Label.setOpaque(true);w31Label.setBackground(new Color(161,161,161));w31Label.setForeground(new Color(66,75,145));
    		w3Panel.add(w31Label);
    		
    		// (700-45)/4 = 163 per slot; the buttons are 153 wide at x = 25, 188, 351 and 514.
    		int buttonWidth=(ParamWidth-45)/4;
			w1Button=new JButton("Calculate");
			w1Button.setToolTipText("Start Counting ");
			w1Button.setBounds( 25,ParamHeight-80,buttonWidth-10, height );
			// Calculate and Stop each get their own Stop instance; actionPerformed tells them
			// apart by the event source.
			w1Button.addActionListener(new Stop());
			w1Button.setEnabled(true);
			w3Panel.add(w1Button);
			w2Button=new JButton("Stop");
			w2Button.setToolTipText("Stop Counting ");
			w2Button.setBounds( 25+buttonWidth,ParamHeight-80,buttonWidth-10, height );
			w2Button.addActionListener(new Stop());
			w2Button.setEnabled(false);
			w3Panel.add(w2Button);
			
			w3Button=new JButton("Graphic");
			w3Button.setToolTipText("View Graphic ");
			w3Button.setBounds( 25+2*buttonWidth,ParamHeight-80,buttonWidth-10, height );
			// Stays disabled until a p-increasing run enables it in routine() or Finish.
			w3Button.setEnabled(false);
			w3Button.addActionListener(new Grafic());
			w3Panel.add(w3Button);
			w4Button=new JButton("Detaled rezults");
			w4Button.setToolTipText("View detaled rezults");
			w4Button.setBounds( 25+3*buttonWidth,ParamHeight-80,buttonWidth-10, height );
			w4Button.setEnabled(true);
			// Shows the OutputFrame that both threads write into, at 400 x 450.
			w4Button.addActionListener(new ActionListener(){
	  		public void actionPerformed(ActionEvent event){
	  				if (event.getSource()==w4Button){
	  					if (Task) {	out.setSize(400, 450);
								    out.setVisible(true);
									}
						else {
							out.setSize(400, 450);
			    	 		out.setVisible(true);
			    	 		}
						
					}
			}});

		
			w3Panel.add(w4Button);
			
	    	wScrollPane = new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED ); 
	    	wScrollPane.setBounds( 15,33+i, ParamWidth-35,ParamHeight-160);
	    	wScrollPane.setViewportView(t);
			wScrollPane.setAutoscrolls(true);
	    	t.setEditable(false);
	    	w3Panel.add(wScrollPane);
			
			
			// The bar sits at y=352, just above the buttons; each thread sets its maximum and
			// steps it.
			wProgressBar.setBounds(15,ParamHeight-98,ParamWidth-35,10);
	    	
			wProgressBar.setValue(0);
	    	wProgressBar.setBorderPainted(true);
	    	w3Panel.add(wProgressBar);
	    	
	    	
		    	
	    	System.err.println(" Added Count");
	
		  	wTabbedPane.addTab( Name1,w1Panel);
			wTabbedPane.addTab( Name2,w2Panel);
			wTabbedPane.addTab( Name3,w3Panel);
					     
			// The t1 menu offers Select All; the other three menus open Help1, Help2 or Help3
			// through Popup1.
			wPopupMenut1 = new JPopupMenu();
    		wMenuItemt4 = new JMenuItem();
  			wMenuItemt4.setText( "Select All" );
			wPopupMenut1.add( wMenuItemt4 );
			wMenuItemt4 .addActionListener( new Popup1() );
	    	
			wPopupMenu1 = new JPopupMenu();
    		wMenuItem1 = new JMenuItem();
  			wMenuItem1.setText( "Hellp.." );
			wPopupMenu1.add( wMenuItem1 );
			wMenuItem1 .addActionListener( new Popup1() );
	    	
			wPopupMenu2 = new JPopupMenu();
    		wMenuItem2 = new JMenuItem();
  			wMenuItem2.setText( "Hellp.." );
			wPopupMenu2.add( wMenuItem2 );
			wMenuItem2 .addActionListener( new Popup1() );
	    	
  			wPopupMenu3 = new JPopupMenu();
    		wMenuItem3 = new JMenuItem();
  			wMenuItem3.setText( "Hellp.." );
			wPopupMenu3.add( wMenuItem3 );
			wMenuItem3 .addActionListener( new Popup1() );

			
			// Popups are attached to t, t1 and the three panels; CPMouseAdapter picks the menu by
			// source.
			t.addMouseListener(wPMouseAdapter );
			t1.addMouseListener(wPMouseAdapter );
			w1Panel.addMouseListener(wPMouseAdapter );
			w2Panel.addMouseListener(wPMouseAdapter );
			w3Panel.addMouseListener(wPMouseAdapter );
			
			getContentPane().add( wTabbedPane ); 

		System.err.println( "Finished" );
	}	
	
      /**
       * Validates a Prognosis parameter field when it loses focus and copies the value into
       * ModelAR_ABS. Text that does not parse as a short, or a negative number, puts the model's
       * value back into the field. For range errors the correction sits in the same failCount==1
       * block as the warning, so a skipped warning also skips its correction.
       */
      class CSFocusListener implements FocusListener{
  				public void focusGained(FocusEvent focusEvent){
  					
		}
    	public void focusLost(FocusEvent focusEvent){
    		short k=0;	
    		
    		boolean notANumber= false ;
    		String Temp=((JTextField)focusEvent.getSource()).getText();
    		Object Src=focusEvent.getSource();
    		// Short.valueOf accepts only whole numbers from -32768 to 32767, so input such as
    		// "2.5" or "40000" counts as not a number.
    		try { k=Short.valueOf(Temp).shortValue();
		    	 getAppletContext().showStatus("Last Value set to: "+Temp);
		    	}
			catch (NumberFormatException e ){ notANumber= true ;}	
			if (k<0 || notANumber) { notANumber= true ;
								// failCount cycles 1,2,1,2,..., so warnings appear only on every
								// second failed check. A warning's dialog takes the focus from the
								// field the user moved to; if that field's check fails too, it is
								// the second and changes nothing (p=50, Tab: T 51, p stays 50).
								failCount++; if(failCount==3) failCount=1;
								if(failCount==1)
								JOptionPane.showMessageDialog(
		    	   				wTabbedPane,"Field value must be a number!",
						   		"Warning!", JOptionPane.WARNING_MESSAGE );
						   		}

			// For M, 0 is rejected and reset to 1, and any positive short becomes dim.
			if ( Src==w2nTextField[0] )
			{ 
			 if (notANumber) w2nTextField[0].setText(""+ModelAR_ABS.dim);
			 else if (k==0) { failCount++; if(failCount==3) failCount=1;
							  if(failCount==1){
					    	 JOptionPane.showMessageDialog(wTabbedPane,
					    	 "Value must be greater than 0!","Warning!", JOptionPane.WARNING_MESSAGE ); 
					    	 ModelAR_ABS.dim=1;
					    	 w2nTextField[0].setText(""+ModelAR_ABS.dim);}
							}
		     	else ModelAR_ABS.dim=k;
			} else
			if ( Src==w2nTextField[1] ) {
			if (notANumber) w2nTextField[1].setText(""+ModelAR_ABS.order);
			else {
				// p is stored before the check. If it reaches T in Prognosis, T is raised to p+1;
				// for example, p=45 with T=40 gives T=46.
				ModelAR_ABS.order=k;
			     if (k>=ModelAR_ABS.count&&Task){ failCount++; if(failCount==3) failCount=1;
					if(failCount==1){
					JOptionPane.showMessageDialog(wTabbedPane,
			    	   "p value must be less than T!","Warning!", JOptionPane.WARNING_MESSAGE ); 
			    	   ModelAR_ABS.count=ModelAR_ABS.order+1;
			    	   w2nTextField[2].setText(""+ModelAR_ABS.count); }
			    	   }
			}    
			} else
			if ( Src==w2nTextField[2] ) {
			if (notANumber) w2nTextField[2].setText(""+ModelAR_ABS.count);
			else {
				// T is stored first. If it is not above p, p drops to T-1 (T=3 with p=5 gives
				// p=2); for T=0, T is instead set back to p+1.
				ModelAR_ABS.count=k;
			     if (k<=ModelAR_ABS.order&&Task){ failCount++; if(failCount==3) failCount=1;
					if(failCount==1){
					    	JOptionPane.showMessageDialog(wTabbedPane,
			    	   "p value must be less than T!","Warning!", JOptionPane.WARNING_MESSAGE ); 
			    	   if (ModelAR_ABS.count>0){
			    	   		ModelAR_ABS.order=ModelAR_ABS.count-1;
			    	   		w2nTextField[1].setText(""+ModelAR_ABS.order); 	   
			    	   } else {
			    	   		ModelAR_ABS.count=ModelAR_ABS.order+1;
			    	   		w2nTextField[2].setText(""+ModelAR_ABS.count); 	   
			    	   }
			    	   }
			}}}
			 else
		    if ( Src==w2nTextField[3] ) {
		    if (notANumber) w2nTextField[3].setText(""+ModelAR_ABS.increasingP);
			 else {
			 	// increasingP must be 0 or 1; 0 also disables the Graphic button.
			 	if (k==0) { ModelAR_ABS.increasingP=k; w3Button.setEnabled(false);}
				 else if (k==1) ModelAR_ABS.increasingP=k; 
			      else { failCount++; if(failCount==3) failCount=1;
					if(failCount==1){	JOptionPane.showMessageDialog(
			    	   wTabbedPane,"Indicator value must be 0 or 1!",
					   "Warning!", JOptionPane.WARNING_MESSAGE );  ModelAR_ABS.increasingP=0;
					   w2nTextField[3].setText(""+ModelAR_ABS.increasingP);
					   }
					}
			 }}
			 else
		    if ( Src==w2nTextField[4] ) {
		  	 if (notANumber) w2nTextField[4].setText(""+ModelAR_ABS.multistep);
			 else {
			 	// multistep 0 re-enables the multi-day and K fields; 1 disables them and sets K to
			 	// 0.
			 	if (k==0) {  ModelAR_ABS.multistep=k; w3Button.setEnabled(false);
			 				 w2nTextField[5].setEnabled(true);w2nTextField[6].setEnabled(true);
			 				 }
				 else if (k==1) {ModelAR_ABS.multistep=k;
				 				 w2nTextField[5].setEnabled(false);w2nTextField[5].setEnabled(false);
				 				 ModelAR_ABS.repetitions=0;
				 				 w2nTextField[6].setText(""+ModelAR_ABS.repetitions);
				 				 w2nTextField[6].setEnabled(false);
				 				 } 
					else	{ failCount++; if(failCount==3) failCount=1;
								if(failCount==1){JOptionPane.showMessageDialog(
			    	   				wTabbedPane,"Indicator value must be 0 or 1!",
					   				"Warning!", JOptionPane.WARNING_MESSAGE );  ModelAR_ABS.multistep=0;
					   				w2nTextField[4].setText(""+ModelAR_ABS.multistep);
					   }
					}
			 }}
			 else
			if ( Src==w2nTextField[5] ) {
			if (notANumber) w2nTextField[5].setText(""+ModelAR_ABS.multiDays);
			 else {
			 	// multiDays 1 disables the multistep field, and 0 enables it again.
			 	if (k==0) { ModelAR_ABS.multiDays=k; w2nTextField[4].setEnabled(true);w3Button.setEnabled(false);}
				 else if (k==1) {ModelAR_ABS.multiDays=k;w2nTextField[4].setEnabled(false);}
					else	{ failCount++; if(failCount==3) failCount=1;
								if(failCount==1){JOptionPane.showMessageDialog(
			    	   				wTabbedPane,"Indicator value must be 0 or 1!",
					   				"Warning!", JOptionPane.WARNING_MESSAGE );  ModelAR_ABS.multiDays=0;
					   				w2nTextField[5].setText(""+ModelAR_ABS.multiDays);
					   }
					}
			 }}
			 else
			if ( Src==w2nTextField[6] ) {
			if (notANumber) w2nTextField[6].setText(""+ModelAR_ABS.repetitions);
			else {
				// K is stored first; above 100 it is capped at 100 when the warning is shown.
				ModelAR_ABS.repetitions=k;
			     if (k>100&&Task){ failCount++; if(failCount==3) failCount=1;
					if(failCount==1){
					JOptionPane.showMessageDialog(wTabbedPane,
			    	   "It is recomended k value less than 100!","Warning!", JOptionPane.WARNING_MESSAGE ); 
			    	   ModelAR_ABS.repetitions=100;
			    	   w2nTextField[6].setText(""+ModelAR_ABS.repetitions); }
			    	   }
			}    
			}
					
	  	}
		} 
	/**
	 * Diagnosis validator that IL1 puts on field 1 in place of CSFocusListener. There field 1
	 * holds the confidence value that PerformDiagnosis.route uses for rounding, not p.
	 */
	class CSFocusListenerD implements FocusListener{
  				public void focusGained(FocusEvent focusEvent){
  					
		}
    	public void focusLost(FocusEvent focusEvent){
    		short k=0;	
    		
    		boolean notANumber= false ;
    		String Temp=((JTextField)focusEvent.getSource()).getText();
    		Object Src=focusEvent.getSource();
    		try { k=Short.valueOf(Temp).shortValue();
		    	 getAppletContext().showStatus("Last Value set to: "+Temp);
		    	}
			catch (NumberFormatException e ){ notANumber= true ;}	
			if (k<0 || notANumber)  notANumber= true ;
			// Field 1 is left out of the short-number warning because a confidence such as 0.3
			// fails Short parsing; it is parsed as a double below.
			if (Src!=w2nTextField[1]&&notANumber) { notANumber= true ;
								failCount++; if(failCount==3) failCount=1;
								if(failCount==1)
								JOptionPane.showMessageDialog(
		    	   				wTabbedPane,"Field value must be a number!",
						   		"Warning!", JOptionPane.WARNING_MESSAGE );
						   		}

			if ( Src==w2nTextField[0] )
			{ 
			 if (notANumber) w2nTextField[0].setText(""+ModelAR_ABS.dim);
			 else if (k==0) { failCount++; if(failCount==3) failCount=1;
							  if(failCount==1){
					    	 JOptionPane.showMessageDialog(wTabbedPane,
					    	 "Value must be greater than 0!","Warning!", JOptionPane.WARNING_MESSAGE ); 
					    	 ModelAR_ABS.dim=1;
					    	 w2nTextField[0].setText(""+ModelAR_ABS.dim);}
							}
		     	else ModelAR_ABS.dim=k;
			} else 
			if ( Src==w2nTextField[1] ) {
						
					// The sign is dropped, so -0.3 becomes 0.3. Values above 1 trigger a warning
					// and are reset to 0 under the throttle. Text that is not a number always
					// resets confidence to 0, though its warning is throttled.
					double m=0;
					try { m=Double.parseDouble(Temp);
		    		 	if (m<0) m=m*-1; 
		    		 	ModelAR_ABS.confidence=m; 
		    		 	
				    	if (m>1)
					    	{ failCount++; if(failCount==3) failCount=1;
							  if(failCount==1){
					    	 JOptionPane.showMessageDialog(wTabbedPane,
					    	 " value must be less than 1!","Warning!", JOptionPane.WARNING_MESSAGE ); 
					    	 ModelAR_ABS.confidence=0;
					    	 w2nTextField[1].setText(""+ModelAR_ABS.confidence);}
							}
					}catch (NumberFormatException e ){
					failCount++; if(failCount==3) failCount=1;
					if(failCount==1){
					JOptionPane.showMessageDialog(wTabbedPane,
		    	   "Field value must be a number!","Warning!", JOptionPane.WARNING_MESSAGE );}
		    	    ModelAR_ABS.confidence=0;
			    	   w2nTextField[1].setText(""+ModelAR_ABS.confidence);
					} 
												 
			}
			 else
			if ( Src==w2nTextField[2] ) {
			if (notANumber) w2nTextField[2].setText(""+ModelAR_ABS.count);
			else {
				ModelAR_ABS.count=k;
			    
			    }
			}	     
			 
		    
					
	  	}
		} 
	/**
	 * Lets the user pick a data file; the chooser opens in the parent of its default directory. If
	 * the chosen file does not exist, IFile is set to "DNumber" and Dir is cleared.
	 */
	class CFActionListener implements ActionListener{ 
  				public void actionPerformed(ActionEvent event){
  					JFileChooser dlgFile = new JFileChooser();
    				dlgFile.setLocation(250,250);
   				 	dlgFile.changeToParentDirectory();
		    		if ( dlgFile.showOpenDialog( w1Panel ) == JFileChooser.APPROVE_OPTION )
					{ 	 	IFile =dlgFile.getSelectedFile().getName();
					 	// Dir becomes the directory path plus "/" plus the name, the full file
					 	// path that the readers turn into a file URL instead of using the document
					 	// base.
					 	Dir =dlgFile.getCurrentDirectory().getAbsolutePath()+"/"+IFile;
					  	File f=new File(Dir);
                          	
											 	
					 	if (!f.exists()) { 
			    	 		JOptionPane.showMessageDialog(null,"Can't open. No such file!",
			    	       	"Error!", JOptionPane.ERROR_MESSAGE  );
						 	IFile="DNumber"; Dir ="";
						 	}
					w11TextField.setText(IFile);
		        						
		     		}
		  	}
		} 
	/**
	 * Clears t and lists the current data file into it, resolving Dir and IFile the same way the
	 * readers do.
	 */
	public class PicFile  implements ActionListener {
    	ReadDataFile RDF=new ReadDataFile();
    			
		public void actionPerformed(ActionEvent event)
    	{	
    		
			t.setText("");   
			
	    	RDF.SimpleRead(Dir,IFile,t);
	    	getAppletContext().showStatus("Reading file: "+IFile );   
		} 
		}
	public class Stop  implements ActionListener {
    	/**
    	 * Each Stop instance has its own readers: RDF reads files and RDT reads from the text
    	 * area.
    	 */
    	ReadDataFile 	RDF=new ReadDataFile();
    	ReadData1 RDT=new ReadData1();
		String 		name;  
    		
		/**
		 * Locks the parameter tabs and buttons and starts the calculation thread for the current
		 * Task. In Diagnosis the controls are unlocked right after the thread starts, and
		 * PerformDiagnosis.run enables Stop again itself. If anything throws, the warning shows
		 * the exception and the controls return to their idle state.
		 */
		private void routine(){
									if(ModelAR_ABS.increasingP==1){
										Iterations =ModelAR_ABS.order;
										w3Button.setEnabled(true);}
									w1Button.setEnabled(false);w4Button.setEnabled(false);
									w2Button.setEnabled(true);
									wTabbedPane.setEnabledAt(0, false);
									wTabbedPane.setEnabledAt(1, false);
							
									try {  
									if (Task) {
										            // A new thread is created each time because a Thread
										            // object can be started only once.
										            PC =new PerformCount();
												    PC.setPriority(Thread.MIN_PRIORITY);
									                PC.start();
												} else 
												{
													// Undoes the +1 added for the label column, so
													// dim is the number of numeric values per row
													// again.
													ModelAR_ABS.dim-=1;
												    PD= new PerformDiagnosis();
												    Red= new ReadData1();
											    	    // Number of examples equals the count returned by
											    	    // ReadDataArea1 divided by dim. For example,
											    	    // 364/14 = 26.
											    	    ModelAR_ABS.numNews=(Red.ReadDataArea1()/ModelAR_ABS.dim);
											    	PD.setPriority(Thread.MIN_PRIORITY);
												    PD.start();	
												    w1Button.setEnabled(true);
													w2Button.setEnabled(false);
													w4Button.setEnabled(false);
													wTabbedPane.setEnabledAt(0, true);
													wTabbedPane.setEnabledAt(1, true);
												}
								    }
							    catch( Exception e )
								{	
									JOptionPane.showMessageDialog(wTabbedPane,"Calculation failed: "+e,
										"Warning!", JOptionPane.WARNING_MESSAGE );
									w1Button.setEnabled(true);
									w2Button.setEnabled(false);
									w4Button.setEnabled(false);
									wTabbedPane.setEnabledAt(0, true);
									wTabbedPane.setEnabledAt(1, true);
								} 
							
		}
		/**
		 * Calculate reads the data and checks that it covers T rows of M values, plus T/2 more
		 * rows in multistep Prognosis. It then either runs routine() or offers smaller p and T
		 * that fit. Stop only signals the running thread.
		 */
		public void actionPerformed(ActionEvent event)
    	{	 
		 int j,k;
		 if (!Task&&event.getSource()==w1Button)
		 	{
		 	 // In Diagnosis mode Calculate reads M as the field value plus 1 for the label column.
		 	 // routine() subtracts the 1 again before diagnosing; Stop leaves M as the running
		 	 // thread has it.
		 	 ModelAR_ABS.dim=Short.valueOf(w2nTextField[0].getText()).shortValue()+1;
			 ModelAR_ABS.count=Short.valueOf(w2nTextField[2].getText()).shortValue();
			}
		 Object Source=event.getSource();
		 if (Source==w1Button )
		 {  	  	
		 	// A graph frame from the previous run is closed before new data is read.
		 	if (wGFrame!=null) wGFrame.dispose();
			// File input uses the Task-specific ReadDataFile method. Text input uses ReadData1,
			// and Bcompare is then true only when more than T*M values were read.
			if (rb1.isSelected()) {
								    if (Task) k=RDF.ReadData(Dir,IFile);
								    else k=RDF.ReadDataforDiagnosis(Dir,IFile); }
					   		else { 	t.setText("");
							   		if (Task) k=RDT.ReadAreaProgn();
							   		else k=RDT.ReadAreaDiag();
							   		Bcompare=k>ModelAR_ABS.count*ModelAR_ABS.dim;
					   		}	
		 	// j keeps p so that an adjusted value can be offered below.
		 	j=ModelAR_ABS.order;	  
		    getAppletContext().showStatus("Calculation started" ); 
		 	// k is the number of values read, and fewer than 2 is treated as unreadable. The
		 	// required count is T*M, plus (T/2)*M in multistep Prognosis; for example, T=40 and
		 	// M=1 need 60.
		 	if (k<2){
		 			JOptionPane.showMessageDialog(wTabbedPane,
		 				"Invalid data format!","Warning!", JOptionPane.WARNING_MESSAGE );  
		 			                                       }
		 	else if (k<(ModelAR_ABS.count*ModelAR_ABS.dim+(ModelAR_ABS.count/2)*ModelAR_ABS.dim*(Task?ModelAR_ABS.multistep:0))) {
		 				
		 				// Converts the value count into whole rows. For example, 45 values with
		 				// M=1 and multistep give 45/1/2 = 22 rows, which become the proposed T.
		 				// The multistep indicator counts in Prognosis only.
		 				k=k/ModelAR_ABS.dim/(1+(Task?ModelAR_ABS.multistep:0));
		 				// k below 1 after the division means the data does not hold even one row
		 				// of M values.
		 				if (k<1) 	JOptionPane.showMessageDialog(wTabbedPane,
		    	    		"Number of factors (M) exceeds data!","Warning!", JOptionPane.WARNING_MESSAGE );  
		    			else {
		    	        	
		    	        	 
		    	        	 		
		    	    		Object[] options = { "  Ok  "};
      		 				int answer=JOptionPane.showOptionDialog(
		    	    			wTabbedPane,
		    	    			"File or TextArea doesn't contain as much data as needed",
		    	    			"Warning!",
		    	    			JOptionPane.DEFAULT_OPTION,
		    	    			JOptionPane.WARNING_MESSAGE,
		    	    			null,
		    	    			options,
		    	    			options[0]);
		    	            
		    	    	   		// Closing the first dialog returns -1, which the answer>=0 test
		    	    	   		// screens out before options is indexed.
		    	    	   		if (answer>=0&&options[answer]=="  Ok  "){
		    	    	   			// If the data has no more rows than p, p is cut to rows-1; for
		    	    	   			// example, 4 rows with p=5 offers p=3 and T=4.
		    	    	   			if (k<=j) j=k-1; 
			    	    			Object[] options1 = { "  Yes  ", " Cancel "};
					 				int answer1=JOptionPane.showOptionDialog(
	    	    					wTabbedPane,
					 				"Ajust parameters acording to data file into:   p = "+j+" ,  T = "+k+
									"  and  continue calculation? " ,
									"Warning!",
					 				JOptionPane.DEFAULT_OPTION,
					    			JOptionPane.WARNING_MESSAGE,
					    			null,
					    			options1,
					    			options1[0]);
					            
					    	  		// Only "Yes" applies the adjusted p and T and starts the
					    	  		// calculation. Cancel, or closing the dialog (-1), leaves both
					    	  		// parameters untouched.
					    	  		if (answer1>=0&&options1[answer1]=="  Yes  " )
									{
									 ModelAR_ABS.order =j;
	    		 			 		 w2nTextField[1].setText(""+j);	
		    	    	   		     ModelAR_ABS.count =k;
		    					 	 w2nTextField[2].setText(""+k);
		    						routine();
		    						}
								}
						}		
						}
			else routine();
		}
		
		else 
			if (Source==w2Button){
			 System.out.println("Gavau stabdyma!!!!      "  );
			 getAppletContext().showStatus("Calculation stopped");
			 // The thread checks its flag only at its checkpoints, so output can continue until
			 // the next one; the button itself is disabled at once.
			 if (Task){ PC.StopCount();
			            } 
					else { PD.StopCount();} 
						
		  	w2Button.setEnabled(false);}
		}
		
	}
	/**
	 * Select All acts on t1. The help items open a new OutputFrame and read Help1, Help2 or Help3
	 * into it; the empty directory argument makes SimpleRead resolve the name against the document
	 * base.
	 */
	class Popup1  implements ActionListener
    {
    			ReadDataFile 	RDF=new ReadDataFile();
    			 	public void actionPerformed(ActionEvent event){
			    	     	 			 
			    	     	String fileName=new String();
			    	     	
			    	     	Object	src = event.getSource();
							getAppletContext().showStatus("View Help file");	
			    	   		if (src==wMenuItemt4 ){ t1.selectAll();
			    		}  	
			    	else {	if (src==wMenuItem1 ) fileName="Help1";
								else  if (src==wMenuItem2 )  fileName="Help2";
								else  if (src==wMenuItem3 )  fileName="Help3";
					  			
			    			OutputFrame out1=new OutputFrame("HELP Window...");
							RDF.SimpleRead("",fileName,out1.text);
							out1.setSize(500, 700);
			    	 		out1.setVisible(true);
			    	 	
			    		}  
					}
    }
	public class Grafic  implements ActionListener {
		
		public void actionPerformed(ActionEvent event)
		{
   	       	// Until a p-increasing run has built the frame there is nothing to show.
   	       	if (wGFrame==null) return; wGFrame.dispose();
			// Disposing and then showing again brings the frame back at a fixed place and size,
			// even after the user has closed it.
			wGFrame.setLocation( 210,10 );
    	   	wGFrame.setSize( 350,450	);
			wGFrame.setVisible(true) ;			
		
		}
	}
    // Shows the help popup menu that belongs to the clicked component
    class CPMouseAdapter extends MouseAdapter{
    		
        	
        	public void mousePressed(MouseEvent mouseEvent){ mouseReleased(mouseEvent); }

        	public void mouseReleased(MouseEvent mouseEvent){ 
		  		// Checked on press and release; the popup trigger comes with the press under X11
		  		// and with the release on Windows. Any source other than w1Panel, w2Panel or t1
		  		// gets wPopupMenu3.
		  		if (mouseEvent.isPopupTrigger()) 
		    		{
						if  (mouseEvent.getSource()==w1Panel)
		      				wPopupMenu1.show(mouseEvent.getComponent(), mouseEvent.getX(), mouseEvent.getY()   );
						else  if (mouseEvent.getSource()==w2Panel)
		      				wPopupMenu2.show(mouseEvent.getComponent(), mouseEvent.getX(), mouseEvent.getY() );
		      			else  if (mouseEvent.getSource()==t1)
		      			wPopupMenut1.show(mouseEvent.getComponent(), mouseEvent.getX(), mouseEvent.getY() );
		      			else wPopupMenu3.show(mouseEvent.getComponent(), mouseEvent.getX(), mouseEvent.getY() );
		      			}
			}
		}
 	/**
 	 * Reads numbers into ModelAR_ABS.past starting at index 1 and echoes each value into t. Every
 	 * method builds a URL relative to the document base, which a local file URL replaces when d is
 	 * not empty.
 	 */
 	public  class ReadDataFile {
	
	
	/**
	 * Each line contributes its first M tokens as one row, and extra tokens are discarded; for
	 * "call.data" the first four tokens of every line are skipped first. Returns the number of
	 * values stored; for example, 40 lines of one number with M=1 leave w=41 and return 40. A
	 * token that is not a number, or any read error, ends reading with a warning and returns the
	 * count so far, with Bcompare still false.
	 */
	public int ReadData(String d,String fileName) {
    	      
		String temp1;
		File file=new File(d);
		int	k=1,w=1;
		
		StringTokenizer st;
		Bcompare=false;
	
		 try{  
		 	
		
		 	URL url = new URL(getDocumentBase(),fileName );
		 	 
		 	// A non-empty d is the full local path from the chooser.
		 	if (d.compareTo("")!=0) url =file.toURL();

			if (fileName.compareTo("call.data")==0) 	FileIdent =1000;
			else FileIdent =1;
			
			// t starts with the source URL, followed by one "w[ k ]" line per stored value.
			t.setText(url+"\n");
     		try (InputStream Is = url.openStream()) {

		  	BufferedReader in = new BufferedReader(new InputStreamReader(Is));
		  	String	S1;	
	      	k=1; w=1;temp1="";
		  	while ((temp1=in.readLine()) != null) { 
		  	// Lines are read while the write index k stays within
		  	// T*M + (T/2)*M*(multistep+multiDays) + 1. For example, T=40, M=1 and multistep=1
		  	// allow k up to 61. Later lines are skipped.
		  	if (k<=ModelAR_ABS.count*ModelAR_ABS.dim+(ModelAR_ABS.count/2)*ModelAR_ABS.dim*(ModelAR_ABS.multistep+ModelAR_ABS.multiDays)+1) {
		  		st = new StringTokenizer(temp1);
				int a=1;
		  		if (fileName.compareTo("call.data")==0){
				          S1 =st.nextToken();
				          S1 =st.nextToken();
				          S1 =st.nextToken();
				          S1 =st.nextToken();
		  		}
		  	
		  		while (st.hasMoreTokens()){
		  			if (a<=ModelAR_ABS.dim){
				  			ModelAR_ABS.past[k++]=Double.valueOf(st.nextToken());
					  		t.append( "w[ "+ (k-1)+" ]   "+ModelAR_ABS.past[k-1]+"\n");
				  		a++;
				  		w=k;}
				  	else {S1 =st.nextToken();}
		  		}
		  						 
		  	}
		  	else if ((k==ModelAR_ABS.count*ModelAR_ABS.dim+1)&&ModelAR_ABS.multistep==0) {
		  		st = new StringTokenizer(temp1);
				int a=0;
		  		if (fileName.compareTo("call.data")==0){
				          S1 =st.nextToken();
				          S1 =st.nextToken();
				          S1 =st.nextToken();
				          S1 =st.nextToken();
		  		}
		  	
		  		while (st.hasMoreTokens()){
		  			if (a<=ModelAR_ABS.dim){
				  			ModelAR_ABS.past[k++]=Double.valueOf(st.nextToken());
					  		a++;
					  		Bcompare=true;}
				  	else {S1 =st.nextToken();}
		  		}
		  						 
		  	}
		  	}	
		  	
            Is.close(); }
            // Bcompare is true only when the value after the T rows, past[T*M+1], was read, so
            // "Should be" lines never print a slot the file didn't fill.
            Bcompare=w>ModelAR_ABS.count*ModelAR_ABS.dim+1;
      		}
      catch ( Exception en) { 
      		JOptionPane.showMessageDialog(
				wTabbedPane,"Errors occured while reading "+fileName+" file ",
				"Warning!", JOptionPane.WARNING_MESSAGE );
    		System.out.println( "Error! " + en );}
    	
    	return (w-1);
	}
	
	/**
	 * Works like ReadData, but each row's first token is kept as a label and the returned count
	 * includes the zero slots of those labels. Bcompare is reset here and never set, since
	 * Diagnosis makes no next-value comparison.
	 */
	public int ReadDataforDiagnosis(String d,String fileName) {
    	      
		String temp1;
		File file=new File(d);
		int	k=1,w=1,l=1;
		
		StringTokenizer st;
		Bcompare=false;
       
		 try{  
		 	
		 	URL url = new URL(getDocumentBase(),fileName );
		 	
		 	if (d.compareTo("")!=0) url =file.toURL();

			t.setText(url+"\n");
     		try (InputStream Is = url.openStream()) {

		  	BufferedReader in = new BufferedReader(new InputStreamReader(Is));
		  	String	S1;	
	      	k=1; w=1;temp1="";
		  	while ((temp1=in.readLine()) != null) { 
		  	// dim here is M+1, raised in Stop.actionPerformed, to leave room for the label
		  	// column. Reading stops after T*dim values.
		  	if (k<=ModelAR_ABS.count*ModelAR_ABS.dim ) {
		  		st = new StringTokenizer(temp1);
				int a=1;
		  		while (st.hasMoreTokens()){
		  			if (a<=ModelAR_ABS.dim){
				  		if (a==1)
				  		{
				  			// The first token of each row is taken as the row's class label in
				  			// All[l], with l starting at 1. Its slot in past gets 0 so every row
				  			// still spans dim slots.
				  			ModelAR_ABS.All[l++]=st.nextToken();
				  			ModelAR_ABS.past[k++]=0;
				  				
									t.append( "w[ "+ (k-1)+" ]   "+ModelAR_ABS.past[k-1]+"\n");
							}
						else {
					  			ModelAR_ABS.past[k++]=Double.valueOf(st.nextToken());
					  				
					  			t.append( "w[ "+ (k-1)+" ]   "+ModelAR_ABS.past[k-1]+"\n");
					  			}
						a++;
				  		w=k;}
				  	else {S1 =st.nextToken();}
		  		}
		  						 
		  	}
		  	
		  	}	
		  	
            Is.close(); }
      		}
      catch ( Exception en) { 
      		JOptionPane.showMessageDialog(
				wTabbedPane,"Errors occured while reading "+fileName+" file ",
				"Warning!", JOptionPane.WARNING_MESSAGE );
    		System.out.println( "Error! " + en );}
    	
    	return (w-1);
	}
	
	
	
	/**
	 * Appends the source URL and every line of the file, unchanged, to the given area. The
	 * parameter t shadows the static t, so help text goes into the help window's own area.
	 */
	public void SimpleRead(String d,String fileName,JTextArea t ) {
    	      
		String temp1;
		File file=new File(d);
		 try{  
		 	
		 	URL url = new URL(getDocumentBase(),fileName );
		 	if (d.compareTo("")!=0) url =file.toURL();


			t.append(url+"\n");
     		try (InputStream Is = url.openStream()) {

		  	BufferedReader in = new BufferedReader(new InputStreamReader(Is));
	      	temp1="";
		  	while ((temp1=in.readLine()) != null) { 
					t.append(temp1+"\n");
				}
        	
		  		
	  	Is.close(); }
	  		}
      catch ( Exception en) { 
            JOptionPane.showMessageDialog(wTabbedPane,
				"Errors occured while reading "+fileName+" file ", 
				"Warning!", JOptionPane.WARNING_MESSAGE );
            System.out.println( "Error! " + en );}
              
	}

}
 		 		
 	

/**
 * Runs one Prognosis calculation on its own thread. run keeps a copy of past and picks one of five
 * modes from increasingP, multistep and multiDays. It solves through Solver.MyLpSolve, predicts
 * through Pred, and writes tables to t and out. Checkpoints test the Stop flag set by StopCount
 * and end the run through Finish.
 */
class PerformCount extends Thread 
	{
	
		ReadDataFile RDF=new ReadDataFile();
		int prog,inkr=0;
		double sigma;
		boolean Stop=false, red=false;

    	
		/**
		 * Work arrays sized by ARABS.lenght, indexed by p, by step or by row depending on the
		 * mode.
		 */
		double[] TAll = new double[ModelAR_ABS.lenght];
		double[] PAll = new double[ModelAR_ABS.lenght];
		double[] TAll0 = new double[ModelAR_ABS.lenght];
		double[] PAll0 = new double[ModelAR_ABS.lenght];
		double[] TAll2 = new double[ModelAR_ABS.lenght];
		double[] PAll2 = new double[ModelAR_ABS.lenght];
		/**
		 * TempPast keeps past as it was when the run started; multi-day mode restores past from it
		 * between its passes.
		 */
		private double[] TempPast= new double[ModelAR_ABS.lenght];
		private double[] TempPast2= new double[ModelAR_ABS.lenght];
		/**
		 * Mi and Ma hold the per-row minimum and maximum multi-day forecasts.
		 */
		private double[] Mi= new double[ModelAR_ABS.lenght];
		private double[] Ma= new double[ModelAR_ABS.lenght];
		private double[] Me= new double[ModelAR_ABS.lenght];

		/**
		 * T captured when Calculate creates the thread. Multi-day mode shifts count forward step
		 * by step and resets it from this copy.
		 */
		int TempCount = ModelAR_ABS.count;

		
		/**
		 * Branch order matters: with increasingP=0 and multistep=1 the multistep branch runs
		 * whatever multiDays holds, so multi-day mode is reached only with multistep=0.
		 */
		public void run() {

			int k=0;
			// The forecast horizon is T/2 rows, for example 20 for T=40.
			ModelAR_ABS.predictSpan=TempCount/2;
    		
    		// Copies every value the reader could have loaded, indices 1 to (T+T/2+2)*M-1; for
    		// T=40 and M=1 that is 1 to 61, matching ReadData's limit.
    		for (int i=1;i<(TempCount+ModelAR_ABS.predictSpan+2)*ModelAR_ABS.dim;i++) {
      							TempPast[i]=ModelAR_ABS.past[i];	
	      							TempPast2[i]=ModelAR_ABS.past[i];
      								
      							};
      							
      		Solver= new MyLp();
			Pred= new Prediction();
			double Residuals=0,minResidualSum=0;
			// p is re-read from the field text, so the run uses what the field shows rather than a
			// value kept in ARABS.order.
			ModelAR_ABS.order=Short.valueOf(w2nTextField[1].getText()).shortValue();
			int l=ModelAR_ABS.order;
			int m=ModelAR_ABS.count;
			int bestP=0;
			prog=0;
			// The graph points start empty for this run.
			if (wItVector.size()!=0) {
									 wItVector.removeAllElements();
									 wFVector.removeAllElements();
									 }
			// one p parameter, one step prognosis
			if ( ModelAR_ABS.increasingP==0 && ModelAR_ABS.multistep==0 &&  ModelAR_ABS.multiDays==0 ){
					

					prog=10;
					wProgressBar.setMaximum(prog);
					wProgressBar.setValue(inkr++);
					wProgressBar.setValue(inkr++);
					
					// MyLpSolve(true) is the Prognosis solve; on success the coefficients are read
					// from Acoef[1..p*M].
					if (Solver.MyLpSolve(Task)){
							
				
					wProgressBar.setValue(inkr++);
					wProgressBar.setValue(inkr++);
					wProgressBar.setValue(inkr++);
					wProgressBar.setValue(inkr++);
					// Checkpoint: if Stop was pressed, Finish ends the thread here.
					if (Stop) Finish();
						
						
 					out.writeString(  "  ----------------------Parameters: P = "+ l+" ; T = "+m+"----------------------\n");
 					t.append(  "  ----------------------Parameters: P = "+ l+" ; T = "+m+"----------------------\n");
 								
					wProgressBar.setValue(inkr++);
 					for (int j=1;j<=ModelAR_ABS.order*ModelAR_ABS.dim;j++) { 
						t.append(  "   a[ "+j+" ]"+ModelAR_ABS.Acoef[j]+"\n");
						out.writeString(  "   a[ "+j+" ]"+ModelAR_ABS.Acoef[j]+"\n");
					 			}
					wProgressBar.setValue(inkr++);
					if (Stop) Finish();
					
						sigma = Pred.Residuals();
						
							
					
					// Residuals 2 to T are summed, which is T-1 terms, hence the division by
					// count-1 below.
					for (int i=2;i<=ModelAR_ABS.count;i++) { 
						Residuals += Math.abs(ModelAR_ABS.Residuals[i]);
						}
							
					wProgressBar.setValue(inkr++);
						
					if (Stop) Finish();
						
					out.writeString( "The average of residuals for known data-1: "+Residuals/(ModelAR_ABS.count-1)+"\n");
					out.writeString( "The variance of residuals for known data: "+sigma+ "\n");
					double Temp=Pred.Predict();
					t.append( "Next predicted: "+ Temp+"\n");
					out.writeString( "Next predicted: "+ Temp+"\n");
					// With Bcompare the prediction is checked against past[T*M+1], the first value
					// after the T rows; for T=40 and M=1 that is past[41].
					if (Bcompare) {
						t.append( "Should be     : "+ModelAR_ABS.past[ModelAR_ABS.count*ModelAR_ABS.dim+1]+"\n");
						out.writeString( "Should be     : "+ModelAR_ABS.past[ModelAR_ABS.count*ModelAR_ABS.dim+1]+"\n");
						t.append( "Residual      : "+(ModelAR_ABS.past[ModelAR_ABS.count*ModelAR_ABS.dim+1]-Temp)+"\n");
						out.writeString( "Residual-0      : "+(ModelAR_ABS.past[ModelAR_ABS.count*ModelAR_ABS.dim+1]-Temp)+"\n");
					}
					else {t.append( "Should be     : unnown\n");
					out.writeString( "Should be     : unnown\n");
					t.append( "Residual      : unnown\n");
					out.writeString( "Residual      : unnown\n");}
								
					}else { 
						t.append( "Lp_solve hasn't found the solution to the problem.\n");
						out.writeString( "Lp_solve hasn't found the solution to the problem.\n");

					 	}
						
				wProgressBar.setValue(prog);
					
			}
		// p constant, multistep prognosis
			else if ( ModelAR_ABS.increasingP==0 && ModelAR_ABS.multistep==1){
					prog=10;
					wProgressBar.setMaximum(prog);
					wProgressBar.setValue(inkr++);
					wProgressBar.setValue(inkr++);
					

					
					if (Solver.MyLpSolve(Task)){
						wProgressBar.setValue(inkr++);
						wProgressBar.setValue(inkr++);
						wProgressBar.setValue(inkr++);
						wProgressBar.setValue(inkr++);
						
						if (Stop) Finish();
						
 					for (int j=1;j<=ModelAR_ABS.order*ModelAR_ABS.dim;j++) { 
						out.writeString(  "   a[ "+j+" ]"+ModelAR_ABS.Acoef[j]+"\n");
					 	}
					if (Stop) Finish();
					
				 	// PredictMulti returns forecasts indexed 1 to T/2. Step j is compared with
				 	// past[(j-1)*M+1+T*M], the first factor of row T+j: past[41] and past[42] for
				 	// M=1, or past[81] and past[83] for M=2, with T=40.
				 	TAll = Pred.PredictMulti();
				 	wProgressBar.setValue(inkr++);
				 	sigma = Pred.Residuals();
						
					for (int i=2;i<=ModelAR_ABS.count;i++) { 
						Residuals += Math.abs(ModelAR_ABS.Residuals[i]);
						}

					out.writeString( "The average  of residuals for known data= "+Residuals/(ModelAR_ABS.count-1)+"\n");
					out.writeString( "The variance  of residuals for known data : "+sigma+ "\n");
				 	
				 	System.out.println ( "predicted actual" );
				     	
				     	for (int j=1;j<=TempCount/2;j++){
				     		double temp0=Math.round(TAll[j]*100000);
				     	out.writeString(" "+(j+ModelAR_ABS.count)+"       "+temp0/100000.0+"                 "+
				     						ModelAR_ABS.past[(j-1)*ModelAR_ABS.dim+1+ModelAR_ABS.count*ModelAR_ABS.dim]+"                 "+
				     							(ModelAR_ABS.past[(j-1)*ModelAR_ABS.dim+1+ModelAR_ABS.count*ModelAR_ABS.dim]-TAll[j])+"\n");	
					Residuals += Math.abs(ModelAR_ABS.past[(j-1)*ModelAR_ABS.dim+1+ModelAR_ABS.count*ModelAR_ABS.dim]-TAll[j]);
				     	System.out.println( "  "+temp0/100000.0 +"     "+ModelAR_ABS.past[(j-1)*ModelAR_ABS.dim+1+ModelAR_ABS.count*ModelAR_ABS.dim]+"   ");
				  	} 	
				  	

				 	wProgressBar.setValue(inkr++);

					if (Stop) Finish();
					out.writeString(" \n Parameter p= "+l+"\n" );
					t.append("\n Parameter p= "+l+"\n");
					out.writeString( "_____________________________________________________________________\n\n");
					out.writeString( " t.         Predicted               Should be                Residual            \n");
					out.writeString( "_____________________________________________________________________\n");
					t.append("______________________________________________________________________\n\n");
					t.append(" t.        Predicted         Should be          Residual            \n");
					t.append("______________________________________________________________________\n");
				    double SumRes=0;
					wProgressBar.setValue(inkr++);
					// SumRes adds the absolute forecast errors over predictSpan=T/2 steps, and the
					// average divides by the same count.
					for (int j=1;j<=ModelAR_ABS.predictSpan;j++){
									
			
									double temp0=Math.round(TAll[j]*100000);
									double temp=  (ModelAR_ABS.past[(j-1)*ModelAR_ABS.dim+1+ModelAR_ABS.count*ModelAR_ABS.dim]-TAll[j]);
							out.writeString(" "+(j+ModelAR_ABS.count)+"       "+temp0/100000.0+"                 "+
							ModelAR_ABS.past[(j-1)*ModelAR_ABS.dim+1+ModelAR_ABS.count*ModelAR_ABS.dim]+"                 "+temp+"\n");
							t.append(" "+(j+ModelAR_ABS.count)+"       "+temp0/100000.0+"                 "+
							ModelAR_ABS.past[(j-1)*ModelAR_ABS.dim+1+ModelAR_ABS.count*ModelAR_ABS.dim]+"                 "+temp+"\n");
							SumRes += Math.abs(temp);
			 		}
		 			
					out.writeString( "_____________________________________________________________________\n\n");
					t.append("______________________________________________________________________\n");
					out.writeString( "Sum of all residuals: "+SumRes+"\n");
					t.append("Sum of all residuals: "+SumRes+"\n");
					out.writeString( "The average  of residuals: "+SumRes/ModelAR_ABS.predictSpan+"\n");
					t.append("The average  of residuals: "+SumRes/ModelAR_ABS.predictSpan+"\n");
						
					}else {
				  			t.append( "Lp_solve hasn't found the solution to the problem.\n");
				  			out.writeString( "Lp_solve hasn't found the solution to the problem.\n");
				  			}		
					wProgressBar.setValue(prog);
					
				}
		// p increasing, one step prognosis
			
			
			else if ( ModelAR_ABS.increasingP==1 && ModelAR_ABS.multistep==0 && ModelAR_ABS.multiDays==0){
				int m0=ModelAR_ABS.count;
				     
				// The progress maximum is 2+3p: one step before the loop and up to three per p.
				prog=2+3*ModelAR_ABS.order;
				wProgressBar.setMaximum(prog);
				wProgressBar.setValue(inkr++);
				l=ModelAR_ABS.order;
				// Each run gets a new graph frame and canvas; the points for each p go into the
				// shared vectors, and the canvas is repainted.
				wGFrame=new JFrame("Residuals graphic");
				MeCanvas canvas=new MeCanvas(Iterations,wItVector,wFVector);
		    	wGFrame.getContentPane().add(canvas);
		    	k=0;
				t.append("\n Parameter T= "+m+"\n");
				t.append("______________________________________________________________________\n\n");
				t.append(" p.        Predicted         Should be          Residual            \n");
				t.append("______________________________________________________________________\n");
				// p runs from 1 to the entered maximum, with one solve and one prediction for
				// each; order is overwritten with the current p.
				for (int i=1;i<=l;i++){
					if (Stop) {Finish();ModelAR_ABS.order =l;	}
					ModelAR_ABS.order =i;
					wProgressBar.setValue(inkr++);
						
					if (Solver.MyLpSolve(Task)){
			
						if (Stop) {Finish();ModelAR_ABS.order =l;}
						out.writeString(  "  ----------------------Parameters: P = "+i+" ; T = "+m+"----------------------\n");
 						for (int j=1;j<=ModelAR_ABS.dim*ModelAR_ABS.order;j++) { 
						out.writeString(  "   a[ "+j+" ]"+ModelAR_ABS.Acoef[j]+"\n");
					 	}
					 	if (Stop) {Finish();ModelAR_ABS.order =l;}
					 	sigma = Pred.Residuals();
					 			
					 	wProgressBar.setValue(inkr++);
					 	double Temp=0;
					 	for (int j=2;j<=ModelAR_ABS.count;j++) { 
						 		Temp+=Math.abs(ModelAR_ABS.Residuals[j]);
				 		}
					 	out.writeString( "The average  of residuals for known data-3 : "+Temp/ModelAR_ABS.count+"\n");
					 	out.writeString( "The variance  of residuals for known data : "+sigma/ModelAR_ABS.count+ "\n");
					 	// TAll[i] is the one-step prediction with p=i, and its absolute error
					 	// against past[T*M+1] becomes the graph point (i, error).
					 	TAll[i] = Pred.Predict();
					 	wItVector.addElement(new Integer(i));;
						wFVector.addElement(new Double(Math.abs(ModelAR_ABS.past[ModelAR_ABS.count*ModelAR_ABS.dim+1]-TAll[i])));
						   
						canvas.repaint();
											
						out.writeString( "Next predicted: "+ TAll[i]+"\n");
						      	
						wProgressBar.setValue(inkr++);
						
						double temp0=Math.round(TAll[i]*100000);
						if (Bcompare) {
							out.writeString( "Should be     : "+ModelAR_ABS.past[ModelAR_ABS.count*ModelAR_ABS.dim+1]+"\n");
							out.writeString( "Residual      : "+(ModelAR_ABS.past[ModelAR_ABS.count*ModelAR_ABS.dim+1]-TAll[i])+"\n");
						 	t.append(" "+(i)+"       "+temp0/100000.0+"                 "+
						 	ModelAR_ABS.past[ModelAR_ABS.count*ModelAR_ABS.dim+1]+"                 "+(ModelAR_ABS.past[ModelAR_ABS.count*ModelAR_ABS.dim+1]-TAll[i])+"\n");
						 	}
						 	
						else  {
	 							out.writeString( "Should be     : unnown\n");
	 							out.writeString( "Residual      : unnown\n");
	 							t.append(" "+(i)+"       "+temp0/100000.0+"                 unnown"+
						 		"                 unnown\n");
	 					}
						if (Stop) {Finish();ModelAR_ABS.order =l;}
							}else {
					  				t.append( "Lp_solve hasn't found the solution to the problem.\n");
					  			out.writeString( "  ----------------------Parameters: P = "+i+" ; T = "+m+"----------------------\n");
				 	 			out.writeString( "Lp_solve hasn't found the solution to the problem.\n");
				 		
		  			}
					}
				out.writeString( " \nParameter T= "+ModelAR_ABS.count+"\n");
				out.writeString( "_____________________________________________________________________\n\n");
				out.writeString( " p.         Predicted               Should be                Residual            \n");
				out.writeString( "_____________________________________________________________________\n");
				double TempError=0;
				int a=0;
				// TempError0 starts very large so the first compared p becomes bestP.
				double TempError0=90000000;
				for (int i=1;i<=ModelAR_ABS.order;i++){
				{	double temp0=Math.round(TAll[i]*100000);
					if (Bcompare) {
						double temp=(ModelAR_ABS.past[ModelAR_ABS.count*ModelAR_ABS.dim+1]-TAll[i]);
						// Only nonzero predictions count toward the average. The p with the
						// smallest absolute error is kept in bestP, which stays 0 when nothing
						// compares.
						if (TAll[i]!=0) {TempError+=Math.abs(temp); a++;}
						
						if (TempError0>Math.abs(temp)) { TempError0=Math.abs(temp);bestP=i;}
						out.writeString( " "+(i)+"       "+temp0/100000.0+"                 "+
							ModelAR_ABS.past[ModelAR_ABS.count*ModelAR_ABS.dim+1]+"                 "+temp+"\n");
						t.append(" "+(i)+"       "+temp0/100000.0+"                 "+
						ModelAR_ABS.past[ModelAR_ABS.count*ModelAR_ABS.dim+1]+"                 "+
						(ModelAR_ABS.past[ModelAR_ABS.count*ModelAR_ABS.dim+1]-TAll[i])+"\n");
						}else out.writeString( " "+(i)+"       "+temp0/100000.0+"                 unnown                 unnown\n");
				}
				
				
				}
				out.writeString( "_____________________________________________________________________\n\n");
				t.append("______________________________________________________________________\n");
				if (Bcompare) {
						out.writeString( "Sum of all residuals: "+TempError+"\n");
						t.append("Sum of all residuals: "+TempError+"\n");
						out.writeString( "The average  of residuals-1: "+TempError/a+"\n");
						t.append("The average  of residuals-2: "+(ModelAR_ABS.past[ModelAR_ABS.count*ModelAR_ABS.dim+1]-TAll[bestP])+"\n");
						out.writeString( "The optimal-1 p  parameter: "+bestP+"\n");
						t.append("The optimal-2 p  parameter: "+bestP+"\n");
				
						}
				wProgressBar.setValue(prog);
						
				// order was used as the loop's current p and is restored to the entered maximum.
				ModelAR_ABS.order =l;
				canvas.repaint();
				}
			
			// p increasing, multistep prognosis
			else if ( ModelAR_ABS.increasingP==1 && ModelAR_ABS.multistep==1){
				
				// Same progress layout as the one-step p loop: 2+3p.
				prog=2+3*ModelAR_ABS.order;
				// In this mode predictSpan equals T, so the graph and the listed averages divide by
				// T.
				ModelAR_ABS.predictSpan=ModelAR_ABS.count;
				wProgressBar.setMaximum(prog);
				wProgressBar.setValue(inkr++);
				l=ModelAR_ABS.order;
				wGFrame=new JFrame("Residuals graphic");
				MeCanvas canvas=new MeCanvas(Iterations,wItVector,wFVector);
		    	wGFrame.getContentPane().add(canvas);
				t.append("\n The optimization-1 of p parameter:\n");
				t.append("_________________________________________________\n\n");
				t.append(" p.          The average of residuals            \n");
				t.append("__________________________________________________\n");
				for (int i=1;i<=l;i++){
					ModelAR_ABS.order =i;
					if (Solver.MyLpSolve(Task)){
						wProgressBar.setValue(inkr++);
						wProgressBar.setValue(inkr++);
						if (Stop) {Finish();ModelAR_ABS.order =l;}
				
					TAll = Pred.PredictMulti();
					TAll0 = Pred.PredictMulti();
					TAll2 = Pred.PredictMulti();
						if (Stop) {Finish();ModelAR_ABS.order =l;}
											
						out.writeString( " \nParameter p= "+i+"\n" );
						out.writeString( "_____________________________________________________________________\n\n");
						out.writeString( " T.         Predicted               Should be                Residual            \n");
						out.writeString( "_____________________________________________________________________\n");
						
						// PAll[i] sums the absolute model residuals over rows T/2 to T, and
						// PAll0[i] divides that sum by T/2.
						Residuals=0;
						sigma = Pred.Residuals();	
						for (int TTT=ModelAR_ABS.count/2;TTT<=ModelAR_ABS.count;TTT++) { 
							Residuals += Math.abs(ModelAR_ABS.Residuals[TTT]);
						}
						PAll[i]=Residuals;
					out.writeString( "The average  of residuals for known data =  "+Residuals/(ModelAR_ABS.count/2)+"\n");
					out.writeString( "The predictions:\n");
						PAll0[i]=Residuals/(ModelAR_ABS.count/2);
						System.out.println ( " \nParameter p= "+i+"\n" );
						System.out.println ( "predicted actual" );
						Residuals=0;
										
					// The forecast errors over T/2 steps are then summed and kept in PAll2[i];
					// their average is Residuals*2/TempCount, so the sum is divided by 20 for
					// T=40.
					for (int j=1;j<=TempCount/2;j++){
				     	double temp0=Math.round(TAll[j]*100000);
				     	out.writeString(" "+(j+ModelAR_ABS.count)+"       "+temp0/100000.0+"                 "+
				     						ModelAR_ABS.past[(j-1)*ModelAR_ABS.dim+1+ModelAR_ABS.count*ModelAR_ABS.dim]+"                 "+
				     							(ModelAR_ABS.past[(j-1)*ModelAR_ABS.dim+1+ModelAR_ABS.count*ModelAR_ABS.dim]-TAll[j])+"\n");	
				     	Residuals += Math.abs(ModelAR_ABS.past[(j-1)*ModelAR_ABS.dim+1+ModelAR_ABS.count*ModelAR_ABS.dim]-TAll[j]);
				     	System.out.println( "  "+temp0/100000.0 +"     "+ModelAR_ABS.past[(j-1)*ModelAR_ABS.dim+1+ModelAR_ABS.count*ModelAR_ABS.dim]+"   ");
						}
					
					out.writeString( "_____________________________________________________________________\n\n");
						
					for (int j=1;j<=ModelAR_ABS.dim*ModelAR_ABS.order;j++) { 
					out.writeString(  "   a[ "+j+" ]"+ModelAR_ABS.Acoef[j]+"\n");
						 	}
					wProgressBar.setValue(inkr++);
					out.writeString( "Sum of all residuals-ar: "+Residuals+"\n");
					out.writeString( "The average  of residuals-ar: "+Residuals*2/TempCount+"\n");
						
						PAll2[i]=Residuals;
					
					// With predictSpan = T, PAll[i]*2/T equals PAll0[i] for even T; the graph
					// point uses PAll[i]/T.
					t.append(" "+(i)+"       "+PAll[i]*2/ModelAR_ABS.predictSpan+"\n");
					wItVector.addElement(new Integer(i));;
					wFVector.addElement(new Double(Math.abs(PAll[i]/ModelAR_ABS.predictSpan)));
					canvas.repaint();
					
				}else {
					  				t.append( "Lp_solve hasn't found the solution to the problem.\n");
					  			out.writeString( "  ----------------------Parameters: P = "+i+" ----------------------\n");
				 	 			out.writeString( "Lp_solve hasn't found the solution to the problem.\n");
				 	 				
		  			}
		  			
				}
				
				if (Stop) {Finish();ModelAR_ABS.order =l;}
				double Temp=0;
				// m becomes the p with the smallest nonzero PAll, starting from p=1. A p whose
				// solve failed leaves PAll at 0 and is skipped.
				minResidualSum=PAll[1];
					out.writeString(  "\n The optimization-2 of p parameter:\n");
				
				out.writeString( "_________________________________________________\n\n");
				out.writeString(  " p.          The average of residuals for known data           \n");
				out.writeString( "__________________________________________________\n");
				k=0; m=1;
				for (int i=1;i<=l;i++) 
				{
				out.writeString( "  "+i+"       "+ PAll0[i]+"\n");
						
				if (PAll[i]!=0){ if (k!=i) k++;
								 if (minResidualSum>PAll[i]) { minResidualSum=PAll[i];m=i;}
								 Temp+=PAll[i]/ModelAR_ABS.predictSpan;}
				} 
				out.writeString( "_________________________________________________\n\n");
				t.append("_________________________________________________\n\n");
				if (Stop) {Finish();ModelAR_ABS.order =l;}
				out.writeString( "The optimal parameter: "+m+"\n");
				// The reported optimal average is that p's forecast error, PAll2[m]*2/T.
				out.writeString( "The optimal average : "+PAll2[m]*2/TempCount+"\n");
				t.append("The optimal p parameter: "+m+"\n");
				out.writeString( "_________________________________________________\n\n");
				t.append("_________________________________________________\n\n");
			
				if (Stop) {Finish();ModelAR_ABS.order =l;}
				wProgressBar.setValue(prog);
			
				ModelAR_ABS.order =l;
				canvas.repaint();
		}

		// multi days prognosis
			else if ( ModelAR_ABS.increasingP==0 && ModelAR_ABS.multiDays==1){
				// j is M here, so row r's first factor is past[(r-1)*j+1].
				int j= ModelAR_ABS.dim;
				prog=10;
				wProgressBar.setMaximum(prog);
				wProgressBar.setValue(inkr++);
				wProgressBar.setValue(inkr++);
					
				if (Solver.MyLpSolve(Task)){
					double Temp=0;
					wProgressBar.setValue(inkr++);
					wProgressBar.setValue(inkr++);
					wProgressBar.setValue(inkr++);
					wProgressBar.setValue(inkr++);
					if (Stop) Finish();
							
							
					wProgressBar.setValue(inkr++);
 					for (int q=1;q<=ModelAR_ABS.order*ModelAR_ABS.dim;q++) { 
					out.writeString(  "   a[ "+q+" ]"+ModelAR_ABS.Acoef[q]+"\n");
					 	}
					wProgressBar.setValue(inkr++);
					if (Stop) Finish();
							
					sigma = Pred.Residuals();
					for (int q=2;q<=ModelAR_ABS.count;q++) { 
							out.writeString(  "Residuals-5 ["+q+"] "+ModelAR_ABS.Residuals[q]+"\n");
							Residuals += Math.abs(ModelAR_ABS.Residuals[q]);
					}
					wProgressBar.setValue(inkr++);
						
					if (Stop) Finish();
						
					out.writeString( "The average of residuals for known data-4: "+Residuals/(ModelAR_ABS.count-1)+"\n");
					out.writeString( "The variance of residuals for known data: "+sigma+ "\n");
							
					out.writeString(" \nParameter p= "+l+"\n" );
					out.writeString( "__________________________________________________________________________\n\n");
							
					out.writeString( " T.      Pred.min          Pred.max           Pred.mean         Residual            \n");
					out.writeString( "__________________________________________________________________________\n");
					
					t.append(" \nParameter p= "+l+"\n" );
					t.append( "__________________________________________________________________________\n\n");
							
					t.append( " T.      Pred.min          Pred.max           Pred.mean         Residual            \n");
					t.append( "__________________________________________________________________________\n");

					// Mi and Ma start as copies of past, then receive the forecast for row
					// TempCount+i+1 at that row index.
					for (int i=1;i<(TempCount+ModelAR_ABS.predictSpan+1)*j;i++) 
						{Mi[i]=ModelAR_ABS.past[i];
						 Ma[i]=ModelAR_ABS.past[i];
						};
						
							// minimum of K noisy predictions for each step
							sigma = Pred.Residuals();
							ModelAR_ABS.count=TempCount;
							// Each step i sets count to TempCount+i before Predict, then keeps the
							// minimum of K draws of Temp+Noise()*sigma, starting from 100000. The
							// result is written to past[(TempCount+i)*M+1], the first factor of
							// the next row, so it is in past when the pass reaches the following
							// step.
							for (int i=0;i<ModelAR_ABS.predictSpan;i++){
								double temp0=100000,temp;
							ModelAR_ABS.count=TempCount+i;
							Temp= Pred.Predict();
								for (int q=1;q<=ModelAR_ABS.repetitions;q++) {
								
								
								TAll[q]=Temp+Pred.Noise()*sigma;
							 	if (TAll[q]<temp0) temp0=TAll[q];
							
							 }
								ModelAR_ABS.past[(TempCount+i)*j+1]=temp0;
								Mi[TempCount+i+1]=temp0;
							
						    }
							
						// past is put back from TempPast so the max pass starts from the same data
						// as the min pass.
						for (int i=1;i<(TempCount+ModelAR_ABS.predictSpan+2)*j;i++) {
								System.out.println ("j1  "+i+" ARABS.past "+ModelAR_ABS.past[i] );
							ModelAR_ABS.past[i]=TempPast[i];
							};	
								
							// maximum of K noisy predictions for each step
							ModelAR_ABS.count=TempCount;
							for (int i=0;i<ModelAR_ABS.predictSpan;i++) 
							{ 
								// The maximum starts at 0.0000001, so with K=0, or with every draw
								// below it, that value is reported.
								double temp1=.0000001,temp;
							ModelAR_ABS.count=TempCount+i;
							Temp= Pred.Predict();
							
								for (int q=1;q<=ModelAR_ABS.repetitions;q++) {
								TAll[q]=Temp+Pred.Noise()*sigma;
							
								if (TAll[q]>temp1)    temp1=TAll[q];
							
							 }
								ModelAR_ABS.past[(TempCount+i)*j+1]=temp1;
								Ma[TempCount+i+1]=temp1;
							
							};
						for (int i=1;i<(TempCount+ModelAR_ABS.predictSpan+2)*j;i++) {
							ModelAR_ABS.past[i]=TempPast[i];
							};
							// mean of K noisy predictions for each step
							ModelAR_ABS.count=TempCount;
							// The mean pass also writes its mean back into past. PAll[i] is the
							// actual value, taken from TempPast, minus the mean of the K draws;
							// with K=0 the mean is 0.0/0, which is NaN.
							for (int i=0;i<ModelAR_ABS.predictSpan;i++) 
							{ 
								double temp1=0;
							ModelAR_ABS.count=TempCount+i;
							Temp= Pred.Predict();
							
								for (int q=1;q<=ModelAR_ABS.repetitions;q++) {
								TAll[q]=Temp+Pred.Noise()*sigma;
							   
							 	temp1+=TAll[q];
							
							 }
							 	
									PAll[i]=TempPast[(TempCount+i)*j+1]-temp1/ModelAR_ABS.repetitions;
								
									System.out.println("pall-2 ar  sigma mean  "+Temp+"      "+sigma+"   "+temp1/ModelAR_ABS.repetitions );
									out.writeString(" "+(ModelAR_ABS.count+1)+"     "+Math.round(Mi[(ModelAR_ABS.count+1)]*100000)/100000.0+"     "+
							Math.round(Ma[(ModelAR_ABS.count+1)]*100000)/100000.0+"     "+
							Math.round(100000*(temp1/ModelAR_ABS.repetitions))/100000.0+"     "+
												
									Math.round(100000*(PAll[i]))/100000.0+"     "+
							(TempPast[(TempCount+i)*j+1])+"\n");	
								
								t.append( " "+(ModelAR_ABS.count+1)+"     "+
								Math.round(100000*Mi[ModelAR_ABS.count+1])/100000.0+"     "+
								Math.round(100000*Ma[ModelAR_ABS.count+1])/100000.0+"     "+Math.round(100000*(temp1/ModelAR_ABS.repetitions))/100000.0
					+"     "+Math.round(100000*(PAll[i]))/100000.0+"     "+(TempPast[(TempCount+i)*j+1])+"\n");	
								
									ModelAR_ABS.past[(TempCount+i)*j+1]=temp1/ModelAR_ABS.repetitions;
									
							
								}
								
					 	ModelAR_ABS.count=TempCount;
						
						out.writeString( "__________________________________________________________________________\n\n");
						t.append( "__________________________________________________________________________\n\n");
					
					sigma=0;
					for (int i=0;i<ModelAR_ABS.predictSpan;i++) 
							{ 
						sigma+=Math.abs(PAll[i]);
						System.out.println("i  "+(TempCount+i)+" min "+ Mi[TempCount+i ]);				
							};
					// Average absolute error of the mean path over predictSpan (T/2) steps.
					sigma/=ModelAR_ABS.predictSpan;
							
					out.writeString(" Avr progn err: "+ sigma);
					t.append(" Avr progn err: "+ sigma);
					
				}else { t.append( "Lp_solve hasn't found the solution to the problem.\n");
						out.writeString( "Lp_solve hasn't found the solution to the problem.\n");
						}		
				// count is put back to T on both the solved and the unsolved path.
				ModelAR_ABS.count=TempCount;
				wProgressBar.setValue(prog);
					
			}
			// A final (0, 0.0) point is added in every mode. With increasingP=1, multistep=0 and
			// multiDays=1 no branch above matches, so the run only does this and Finish.
			wItVector.addElement(new Integer(0));
			wFVector.addElement(new Double(0.0));
		    Finish();
    	}
    	/**
    	 * Restores the idle controls, enabling Graphic only after a p-increasing run, then calls
    	 * stop() on this thread, so a Stop checkpoint ends run at that point.
    	 */
    	void Finish(){
    		w2Button.setEnabled(false);w1Button.setEnabled(true);w4Button.setEnabled(true);
    		if (ModelAR_ABS.increasingP==1) w3Button.setEnabled(true);
    		wTabbedPane.setEnabledAt(0, true);
    			wTabbedPane.setEnabledAt(1, true);
    			stop();
    	}
	
    	/**
    	 * Called by the Stop button; the run thread notices the flag only at its next check.
    	 */
    	public void StopCount()
    		{ Stop=true; 
    	 } 
		
	}
	
	/**
	 * Runs the Diagnosis: one solve per class to get that class's coefficients, then a score for
	 * every example and class. It prints two tables of rounded decisions, first from the raw
	 * scores and then from the values Dig.norm places in A.
	 */
	class PerformDiagnosis extends Thread 
	{
	
		boolean Stop=false;
		int prog;
		double avr;
		
    		String str=new String();
    		
    		/**
    		 * Prints one row per example, showing each score as 1.0 when it is at least 1-c/2, 0.0
    		 * when it is at most c/2, and "No." otherwise, where c is the confidence. For example,
    		 * c=0.2 rounds 0.95 to 1.0 and 0.05 to 0.0. The row's decision is the class name only
    		 * if exactly one score rounded to 1.0.
    		 */
    		private void route(double A[][]){
    			int rightCount=0;
				t.append("Rounded rezults:  \n");
				out.writeString( "  \n");
				out.writeString( "Rounded rezults:  \n");
				
				
				for (int K=1;K<=ModelAR_ABS.numClasses;K++) {t.append("---------");out.writeString( "---------");}
				t.append("----------------------------\n");
				out.writeString( "----------------------------\n");
				t.append( "|                                     Class                     | Scould be | Calculated |   \n");
				out.writeString( "|                                     Class                     | Scould be | Calculated |   \n");		
				for (int K=1;K<=ModelAR_ABS.numClasses;K++) {
					t.append("---------");out.writeString( "---------");
					}
				t.append("----------------------------\n");
				out.writeString( "----------------------------\n");
					
					for (int j=1;j<=ModelAR_ABS.numClasses;j++)
					{		
						t.append( "      "+ModelAR_ABS.ClassAll[j]);
						out.writeString( "      "+ModelAR_ABS.ClassAll[j]);
					}
					t.append( "  \n");
					out.writeString( "  \n");
				
				
				for (int j=1;j<=ModelAR_ABS.numNews;j++)
					{	int count=0;
					for (int K=1;K<=ModelAR_ABS.numClasses;K++) {
						if (A[j][K]>=1-ModelAR_ABS.confidence/2) {	
							out.writeString( "   1.0");
							t.append( "   1.0");
							str=ModelAR_ABS.ClassAll[K];
							count++;
						
						}
						else if (A[j][K]<=0+ModelAR_ABS.confidence/2) {
									
									out.writeString( "   0.0");
									t.append( "   0.0");
						} else {	
									out.writeString( "   No.");
									t.append( "   No.");
								}
						// After each class, str becomes NoDecision unless exactly one 1.0 has been
						// seen so far, so a row with none or with two ends as NoDecision.
						str=(count==1)?str:"NoDecision";
					}
							
					// rightCount counts rows whose decision equals the expected label in newsAll.
					if (str.compareTo(ModelAR_ABS.newsAll[j])==0) rightCount++;
					out.writeString( " |            "+ModelAR_ABS.newsAll[j]+"              "+str);
					t.append( " |            "+ModelAR_ABS.newsAll[j]+"              "+str);
					t.append( "  \n");
					out.writeString( "  \n");
				}
	
					for (int K=1;K<=ModelAR_ABS.numClasses;K++) {t.append("---------");out.writeString( "---------");}
				t.append("----------------------------\n");
				out.writeString( "----------------------------\n");
				t.append("Number of  examples: "+ModelAR_ABS.numNews+" \n");
				out.writeString( "Number of examples: "+ModelAR_ABS.numNews+" \n");
				t.append("Number of rigth clasified examples: "+rightCount+" \n");
				out.writeString( "Number of rigth clasified examples: "+rightCount+" \n");
				wProgressBar.setValue(ModelAR_ABS.numNews+3);
    		
    		
    		}
		
		public void run() {
			Dig= new Diagnosis();
			int j=0, i=0, inkr=0;
			// A is read from index 1 for examples and classes, so numNews and numClasses must stay
			// below 40.
			double[][] A=new double[40][40];
			// Progress is three setup steps plus one per example.
			prog=ModelAR_ABS.numNews+3;
			wProgressBar.setMaximum(prog);
			wProgressBar.setValue(inkr++);
			wProgressBar.setValue(inkr++);
			w2Button.setEnabled(true);
			// Unlike prognosis, each diagnosis run clears the detailed output first.
			out.text.setText("");
			if (Stop) Finish();
			// From here on the code relies on numClasses and ClassAll.
			Dig.Distinct();
					
			for (j=1;j<=ModelAR_ABS.numClasses;j++)
					{
						out.writeString( "                        "+ModelAR_ABS.ClassAll[j]);
			 		}
				out.writeString( "   \n");
				out.writeString( "Not normalized values:   \n");
				t.append( "With not normalized values   \n");
					
			wProgressBar.setValue(inkr++);
			if (Stop) Finish();
					
					for (i=1;i<=ModelAR_ABS.numClasses;i++)
					{
						
					// For each class, ChangeClass is called with its label before
					// MyLpSolve(false). Acoef[1..M] is then copied to ADcoef[i], or every
					// coefficient of that class is set to -100 when no solution is found.
					Solver= new MyLp();
					Dig.ChangeClass(ModelAR_ABS.ClassAll[i]);
					if (Solver.MyLpSolve(false)){
						for (j=1;j<=ModelAR_ABS.dim;j++) ModelAR_ABS.ADcoef[i][j]=ModelAR_ABS.Acoef[j];
					} else for (j=1;j<=ModelAR_ABS.dim;j++) ModelAR_ABS.ADcoef[i][j]=-100;
								
					}
					
					for (j=1;j<=ModelAR_ABS.numNews;j++)
					{
						for (i=1;i<=ModelAR_ABS.numClasses;i++) {	
							if (Stop) Finish();
							// Example j's values start at offset dim*(j-1) in the data.
							ModelAR_ABS.Probability[j][i]=Dig.Diagnose(ModelAR_ABS.dim*(j-1),i);
							out.writeString( "  "+ModelAR_ABS.Probability[j][i]);
						}
						Dig.norm(j,A);
					wProgressBar.setValue(inkr++);
					if (Stop) Finish();
					
					out.writeString( "  \n");
					}
					
				
						// route runs twice, first on the raw Probability scores and then on the
						// normalized A.
						route(ModelAR_ABS.Probability);
		
					out.writeString(  "Normalized:  \n");	
							t.append( "With normalized values   \n");
				
				for (j=1;j<=ModelAR_ABS.numNews;j++)
				{
					for (i=1;i<=ModelAR_ABS.numClasses;i++) {	
							out.writeString( "    "+A[j][i]);
						}
					out.writeString(  "  \n");
					}
				
				route(A);
				out.writeString( "Residual: "+Dig.Resid()+"\n");
					
                			    	
		    	Finish();
				}
    	/**
    	 * Same as PerformCount.Finish, except that Graphic is left as it is.
    	 */
    	void Finish(){
    		
    		w2Button.setEnabled(false);w1Button.setEnabled(true);w4Button.setEnabled(true);
    		wTabbedPane.setEnabledAt(0, true);
    		wTabbedPane.setEnabledAt(1, true);
    		stop();
    	}
	
    	public void StopCount()
    		{ Stop=true; 
    		
    	 }
		
	}
	/**
	 * Switches between Prognosis and Diagnosis. It sets Task, shows or hides parameter rows 3 to 6
	 * and the p caption, loads the mode's defaults into the fields and the model, and moves field
	 * 1 between the two validators.
	 */
	class IL1 implements ItemListener
  			{
  				
  				String Tasktemp;
  				IL1(){
  				}
  				
  					
		  		/**
		  		 * Rows 3 to 6 (the indicators and K) apply only in Prognosis. The p caption is
		  		 * hidden in Diagnosis, while field 1 itself stays for the confidence value.
		  		 */
		  		private void update(boolean flag){
    	  				Task=flag;
					for ( int k=3; k<=6; k++ ) 
	    				{   
    		  	
							w2nTextField[k].setEnabled(flag);
			  				w2nTextField[k].setVisible(flag);
			  				w2nLabel[k].setVisible(flag);
	    				}
						w2nLabel[1].setVisible(flag);
		
		  			}
  				public void itemStateChanged(ItemEvent event) // Display current selection
		 			{

	    	 			Object Source=event.getSource();
	    	 			
						Tasktemp=event.getItemSelectable().getSelectedObjects()[0].toString();
					// Prognosis defaults are p=5, M=1 and T=40, written both to the fields and to
					// the model.
					if (Tasktemp=="Prognosis") {
									update(true); 
									w2ScrollPane.setVisible(false);w20Label.setVisible(false);
									w200Label.setVisible(false);
									w2nTextField[1].setText("5");ModelAR_ABS.order=5;
									w2nTextField[0].setText("1");ModelAR_ABS.dim=1;
									w2nTextField[2].setText("40");ModelAR_ABS.count=40;
									// The other validator is removed before this one is added, so
									// field 1 is checked by the validator of the new mode.
									w2nTextField[1].removeFocusListener(wTSFocusListenerD );
									w2nTextField[1].addFocusListener(wTSFocusListener );
									}
					else {
							 w2nTextField[1].removeFocusListener(wTSFocusListener );
							 w2nTextField[1].addFocusListener(wTSFocusListenerD );
							 // Diagnosis defaults are confidence 0.0 in field 1 with order 0, M=14
							 // and T=24; Calculate later adds 1 to M for the label column.
							 w2nTextField[1].setText("0.0");ModelAR_ABS.order=0;
							 w2nTextField[0].setText("14");ModelAR_ABS.dim=14;
							 w2nTextField[2].setText("24");ModelAR_ABS.count=24;
							 update(false);
							 w2ScrollPane.setVisible(true);w200Label.setVisible(true);
							 w20Label.setVisible(true);
							}
				}
  			}
	
}
