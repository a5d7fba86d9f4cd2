package com.eldevio.pos.purchase;

/** Resource ids of the purchase module. */
public final class PurchaseResourceIds {

    /**
     * Every field is a compile-time constant, so javac copies its value into each class that reads
     * it. A changed value reaches those classes only after they are recompiled. Being constants,
     * the fields can also be used as switch case labels.
     */
    public static final int resourceA0Upper = 2131429237;
    public static final int resourceA1Upper = 2131430051;
    public static final int resourceAUpper = 2131428044;

    /**
     * Fields come in Upper and Lower sets. Each letter has a bare, a 0 and a 1 field, except that
     * in the Upper set only A through M have a 1 field.
     */
    public static final int resourceB0Upper = 2131429238;
    public static final int resourceB1Upper = 2131430061;
    public static final int resourceBUpper = 2131428053;

    public static final int resourceC0Upper = 2131429239;
    public static final int resourceC1Upper = 2131430064;
    public static final int resourceCUpper = 2131428100;

    public static final int resourceD0Upper = 2131429240;
    public static final int resourceD1Upper = 2131430065;
    public static final int resourceDUpper = 2131428121;

    public static final int resourceE0Upper = 2131429246;
    public static final int resourceE1Upper = 2131430080;
    public static final int resourceEUpper = 2131428157;


    public static final int resourceF0Upper = 2131429343;
    public static final int resourceF1Upper = 2131430090;
    public static final int resourceFUpper = 2131428167;

    public static final int resourceG0Upper = 2131429345;
    public static final int resourceG1Upper = 2131430096;
    public static final int resourceGUpper = 2131428170;

    public static final int resourceH0Upper = 2131429350;
    public static final int resourceH1Upper = 2131430109;
    public static final int resourceHUpper = 2131428172;

    public static final int resourceI0Upper = 2131429352;
    public static final int resourceI1Upper = 2131430112;
    public static final int resourceIUpper = 2131428295;

    public static final int resourceJ0Upper = 2131429359;
    public static final int resourceJ1Upper = 2131430113;
    public static final int resourceJUpper = 2131428315;

    public static final int resourceK0Upper = 2131429360;
    public static final int resourceK1Upper = 2131430212;
    public static final int resourceKUpper = 2131428316;

    public static final int resourceL0Upper = 2131429374;
    public static final int resourceL1Upper = 2131430213;
    public static final int resourceLUpper = 2131428419;

    public static final int resourceM0Upper = 2131429378;
    public static final int resourceM1Upper = 2131430214;
    public static final int resourceMUpper = 2131428433;

    public static final int resourceN0Upper = 2131429394;
    /**
     * From N onward the Upper set has no 1 field, so building a name such as resourceN1Upper from
     * a letter finds no field.
     */
    public static final int resourceNUpper = 2131428445;

    public static final int resourceO0Upper = 2131429424;
    public static final int resourceOUpper = 2131428449;

    public static final int resourceP0Upper = 2131429437;
    public static final int resourcePUpper = 2131428466;

    public static final int resourceQ0Upper = 2131429451;
    public static final int resourceQUpper = 2131428604;

    public static final int resourceR0Upper = 2131429452;
    public static final int resourceRUpper = 2131428605;

    public static final int resourceS0Upper = 2131429481;
    public static final int resourceSUpper = 2131428657;

    public static final int resourceT0Upper = 2131429494;
    public static final int resourceTUpper = 2131428720;

    public static final int resourceU0Upper = 2131429499;
    public static final int resourceUUpper = 2131428776;

    public static final int resourceV0Upper = 2131429533;
    public static final int resourceVUpper = 2131428901;

    public static final int resourceW0Upper = 2131429545;
    public static final int resourceWUpper = 2131428904;

    public static final int resourceX0Upper = 2131429547;
    public static final int resourceXUpper = 2131428907;

    public static final int resourceY0Upper = 2131429584;
    public static final int resourceYUpper = 2131428908;

    public static final int resourceZ0Upper = 2131429627;
    public static final int resourceZUpper = 2131428952;


    /**
     * Within each series, such as Lower 0 or Upper bare, the values increase from A to Z. Nothing
     * in this class checks that order.
     */
    public static final int resourceA0Lower = 2131428954;
    public static final int resourceA1Lower = 2131429659;
    public static final int resourceALower = 2131427435;

    public static final int resourceB0Lower = 2131428955;
    public static final int resourceB1Lower = 2131429673;
    public static final int resourceBLower = 2131427445;

    public static final int resourceC0Lower = 2131428968;
    public static final int resourceC1Lower = 2131429691;
    public static final int resourceCLower = 2131427446;

    public static final int resourceD0Lower = 2131428974;
    public static final int resourceD1Lower = 2131429695;
    public static final int resourceDLower = 2131427456;

    public static final int resourceE0Lower = 2131428983;
    public static final int resourceE1Lower = 2131429711;
    public static final int resourceELower = 2131427468;

    public static final int resourceF0Lower = 2131428984;
    public static final int resourceF1Lower = 2131429719;
    public static final int resourceFLower = 2131427478;

    public static final int resourceG0Lower = 2131428985;
    public static final int resourceG1Lower = 2131429720;
    public static final int resourceGLower = 2131427479;

    public static final int resourceH0Lower = 2131428986;
    public static final int resourceH1Lower = 2131429737;
    public static final int resourceHLower = 2131427480;

    public static final int resourceI0Lower = 2131428988;
    public static final int resourceI1Lower = 2131429738;
    public static final int resourceILower = 2131427491;

    public static final int resourceJ0Lower = 2131428998;
    public static final int resourceJ1Lower = 2131429739;
    public static final int resourceJLower = 2131427509;

    public static final int resourceK0Lower = 2131429006;
    public static final int resourceK1Lower = 2131429740;
    public static final int resourceKLower = 2131427545;

    public static final int resourceL0Lower = 2131429007;
    public static final int resourceL1Lower = 2131429818;
    public static final int resourceLLower = 2131427546;

    public static final int resourceM0Lower = 2131429008;
    public static final int resourceM1Lower = 2131429830;
    public static final int resourceMLower = 2131427563;

    public static final int resourceN0Lower = 2131429015;
    public static final int resourceN1Lower = 2131429832;
    public static final int resourceNLower = 2131427650;

    public static final int resourceO0Lower = 2131429017;
    public static final int resourceO1Lower = 2131429838;
    public static final int resourceOLower = 2131427656;

    public static final int resourceP0Lower = 2131429124;
    public static final int resourceP1Lower = 2131429903;
    public static final int resourcePLower = 2131427680;

    public static final int resourceQ0Lower = 2131429126;
    public static final int resourceQ1Lower = 2131429915;
    public static final int resourceQLower = 2131427695;

    public static final int resourceR0Lower = 2131429159;
    public static final int resourceR1Lower = 2131429922;
    public static final int resourceRLower = 2131427758;

    public static final int resourceS0Lower = 2131429160;
    public static final int resourceS1Lower = 2131429964;
    public static final int resourceSLower = 2131427854;

    public static final int resourceT0Lower = 2131429161;
    public static final int resourceT1Lower = 2131429971;
    public static final int resourceTLower = 2131427880;

    public static final int resourceU0Lower = 2131429185;
    public static final int resourceU1Lower = 2131430007;
    public static final int resourceULower = 2131427884;

    public static final int resourceV0Lower = 2131429188;
    public static final int resourceV1Lower = 2131430008;
    public static final int resourceVLower = 2131427888;

    public static final int resourceW0Lower = 2131429224;
    public static final int resourceW1Lower = 2131430010;
    public static final int resourceWLower = 2131427904;

    public static final int resourceX0Lower = 2131429234;
    public static final int resourceX1Lower = 2131430011;
    public static final int resourceXLower = 2131427947;

    public static final int resourceY0Lower = 2131429235;
    public static final int resourceY1Lower = 2131430012;
    public static final int resourceYLower = 2131428036;

    public static final int resourceZ0Lower = 2131429236;
    public static final int resourceZ1Lower = 2131430046;
    public static final int resourceZLower = 2131428041;


}
