/**
 * Holds one named record of six float values, each with a plain getter and setter. A new instance
 * starts with an empty name and every value zero.
 */
class Product
{

	String pavad;
  float c;
  float k;
  float b;
  float r;
  float a;
	float mmv;


Product()
	{
  	pavad = "";
  	a = 0;
		r = 0;
  	b = 0;
  	k = 0;
  	c = 0;
  	mmv = 0;
	}
  public void setPavad(String pavad) { this.pavad = pavad; }
	public void setc(float c) { this.c = c; }
	public void setk(float k) { this.k = k; }
	public void setb(float b) { this.b = b; }
	public void setr(float r) { this.r = r; }
	public void seta(float a) { this.a = a; }
  public void setmmv(float mmv) { this.mmv = mmv; }

  public String getpavad() { return pavad; }
	public float getc() { return c; }
	public float getk() { return k; }
	public float getb() { return b; }
	public float getr() { return r; }
	public float geta() { return a; }
  public float getmmv() { return mmv; }

}
