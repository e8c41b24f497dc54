package lp;

/**
 * Stand-in for the lp_solve port's constant interface, which no registry serves here. MyLp
 * implements it but reads none of its constants, so it declares none.
 */
public interface constant
{
}
