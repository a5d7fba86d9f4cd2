package com.eldevio.pos.resource2;

/**
 * These are compile-time int constants. Java copies a static final primitive set from a literal
 * into each class that reads it. A changed value therefore reaches a reader only after that reader
 * is recompiled.
 */
public final class ResourceIds {

        /**
         * All values in this class are distinct. Within each group they rise strictly from A to Z.
         * The groups also rise in this order: lowercase with no digit, uppercase with no digit,
         * lowercase 0, uppercase 0, lowercase 1, uppercase 1, lowercase 2, uppercase 2. For
         * example, resLowZ 2131427660 < resA 2131427736, and resZ 2131428105 < resLowA0
         * 2131428115. A new value can be checked for a collision by finding where it falls in this
         * sequence.
         */
        public static final int resA    = 2131427736;
        public static final int resA0   = 2131428502;
        public static final int resA1   = 2131429365;
        public static final int resA2   = 2131430068;
        public static final int resB    = 2131427766;
        public static final int resB0   = 2131428510;
        public static final int resB1   = 2131429371;
        public static final int resB2   = 2131430069;
        public static final int resC    = 2131427770;
        public static final int resC0   = 2131428511;
        public static final int resC1   = 2131429374;
        public static final int resC2   = 2131430073;
        public static final int resD    = 2131427775;
        public static final int resD0   = 2131428516;
        public static final int resD1   = 2131429376;
        public static final int resD2   = 2131430074;
        public static final int resE    = 2131427814;
        public static final int resE0   = 2131428517;
        public static final int resE1   = 2131429378;
        public static final int resE2   = 2131430076;
        public static final int resF    = 2131427815;
        public static final int resF0   = 2131428520;
        public static final int resF1   = 2131429401;
        public static final int resF2   = 2131430083;
        public static final int resG    = 2131427817;
        public static final int resG0   = 2131428528;
        public static final int resG1   = 2131429402;
        public static final int resG2   = 2131430096;
        public static final int resH    = 2131427819;
        public static final int resH0   = 2131428597;
        public static final int resH1   = 2131429403;
        public static final int resH2   = 2131430101;
        public static final int resI    = 2131427820;
        public static final int resI0   = 2131428598;
        public static final int resI1   = 2131429406;
        public static final int resI2   = 2131430128;
        public static final int resJ    = 2131427822;
        public static final int resJ0   = 2131428618;
        public static final int resJ1   = 2131429408;
        public static final int resJ2   = 2131430129;
        public static final int resK    = 2131427823;
        public static final int resK0   = 2131428622;
        public static final int resK1   = 2131429431;
        public static final int resK2   = 2131430130;
        public static final int resL    = 2131427824;
        public static final int resL0   = 2131428631;
        public static final int resL1   = 2131429437;
        public static final int resL2   = 2131430131;
        public static final int resM    = 2131427847;
        public static final int resM0   = 2131428656;
        public static final int resM1   = 2131429439;
        public static final int resM2   = 2131430148;
        public static final int resN    = 2131427859;
        public static final int resN0   = 2131428670;
        public static final int resN1   = 2131429440;
        public static final int resN2   = 2131430159;
        public static final int resO    = 2131427877;
        public static final int resO0   = 2131428690;
        public static final int resO1   = 2131429442;
        public static final int resO2   = 2131430211;
        public static final int resP    = 2131427884;
        public static final int resP0   = 2131428706;
        public static final int resP1   = 2131429453;
        public static final int resP2   = 2131430229;
        public static final int resQ    = 2131427921;
        public static final int resQ0   = 2131428730;
        public static final int resQ1   = 2131429454;
        public static final int resQ2   = 2131430230;
        public static final int resR    = 2131427947;
        public static final int resR0   = 2131428738;
        public static final int resR1   = 2131429455;
        public static final int resR2   = 2131430260;
        public static final int resS    = 2131427948;
        public static final int resS0   = 2131428739;
        public static final int resS1   = 2131429456;
        public static final int resS2   = 2131430264;
        /**
         * Uppercase T to Z have only the plain, 0 and 1 variants, so a name such as resT2 does not
         * compile.
         */
        public static final int resT    = 2131428000;
        public static final int resT0   = 2131428755;
        public static final int resT1   = 2131429481;
        public static final int resU    = 2131428043;
        public static final int resU0   = 2131428757;
        public static final int resU1   = 2131429494;
        public static final int resV    = 2131428053;
        public static final int resV0   = 2131428758;
        public static final int resV1   = 2131429499;
        public static final int resW    = 2131428091;
        public static final int resW0   = 2131428759;
        public static final int resW1   = 2131429520;
        public static final int resX    = 2131428100;
        public static final int resX0   = 2131428760;
        public static final int resX1   = 2131429531;
        public static final int resY    = 2131428101;
        public static final int resY0   = 2131428818;
        public static final int resY1   = 2131429559;
        public static final int resZ    = 2131428105;
        public static final int resZ0   = 2131428840;
        public static final int resZ1   = 2131429578;
        /**
         * Each lowercase letter from A to Z has all four variants: plain, 0, 1 and 2.
         */
        public static final int resLowA  = 2131427353;
        public static final int resLowA0  = 2131428115;
        public static final int resLowA1  = 2131428842;
        public static final int resLowA2  = 2131429598;
        public static final int resLowB  = 2131427354;
        public static final int resLowB0  = 2131428118;
        public static final int resLowB1  = 2131428868;
        public static final int resLowB2  = 2131429623;
        public static final int resLowC  = 2131427358;
        public static final int resLowC0  = 2131428157;
        public static final int resLowC1  = 2131428901;
        public static final int resLowC2  = 2131429659;
        public static final int resLowD  = 2131427400;
        public static final int resLowD0  = 2131428161;
        public static final int resLowD1  = 2131428952;
        public static final int resLowD2  = 2131429673;
        public static final int resLowE  = 2131427410;
        public static final int resLowE0  = 2131428163;
        public static final int resLowE1  = 2131428959;
        public static final int resLowE2  = 2131429681;
        public static final int resLowF  = 2131427416;
        public static final int resLowF0  = 2131428177;
        public static final int resLowF1  = 2131428972;
        public static final int resLowF2  = 2131429696;
        public static final int resLowG  = 2131427417;
        public static final int resLowG0  = 2131428268;
        public static final int resLowG1  = 2131428987;
        public static final int resLowG2  = 2131429712;
        public static final int resLowH  = 2131427419;
        public static final int resLowH0  = 2131428269;
        public static final int resLowH1  = 2131428998;
        public static final int resLowH2  = 2131429713;
        public static final int resLowI  = 2131427429;
        public static final int resLowI0  = 2131428285;
        public static final int resLowI1  = 2131429022;
        public static final int resLowI2  = 2131429725;
        public static final int resLowJ  = 2131427430;
        public static final int resLowJ0  = 2131428286;
        public static final int resLowJ1  = 2131429026;
        public static final int resLowJ2  = 2131429728;
        public static final int resLowK  = 2131427432;
        public static final int resLowK0  = 2131428290;
        public static final int resLowK1  = 2131429099;
        public static final int resLowK2  = 2131429807;
        public static final int resLowL  = 2131427435;
        public static final int resLowL0  = 2131428295;
        public static final int resLowL1  = 2131429136;
        public static final int resLowL2  = 2131429856;
        public static final int resLowM  = 2131427439;
        public static final int resLowM0  = 2131428298;
        public static final int resLowM1  = 2131429172;
        public static final int resLowM2  = 2131429863;
        public static final int resLowN  = 2131427441;
        public static final int resLowN0  = 2131428304;
        public static final int resLowN1  = 2131429185;
        public static final int resLowN2  = 2131429903;
        public static final int resLowO  = 2131427445;
        public static final int resLowO0  = 2131428307;
        public static final int resLowO1  = 2131429186;
        public static final int resLowO2  = 2131429914;
        public static final int resLowP  = 2131427450;
        public static final int resLowP0  = 2131428330;
        public static final int resLowP1  = 2131429188;
        public static final int resLowP2  = 2131429915;
        public static final int resLowQ  = 2131427454;
        public static final int resLowQ0  = 2131428333;
        public static final int resLowQ1  = 2131429219;
        public static final int resLowQ2  = 2131429922;
        public static final int resLowR  = 2131427455;
        public static final int resLowR0  = 2131428334;
        public static final int resLowR1  = 2131429224;
        public static final int resLowR2  = 2131429954;
        public static final int resLowS  = 2131427460;
        public static final int resLowS0  = 2131428337;
        public static final int resLowS1  = 2131429226;
        public static final int resLowS2  = 2131429957;
        public static final int resLowT  = 2131427469;
        public static final int resLowT0  = 2131428392;
        public static final int resLowT1  = 2131429231;
        public static final int resLowT2  = 2131429964;
        public static final int resLowU  = 2131427475;
        public static final int resLowU0  = 2131428419;
        public static final int resLowU1  = 2131429241;
        public static final int resLowU2  = 2131429966;
        public static final int resLowV  = 2131427512;
        public static final int resLowV0  = 2131428445;
        public static final int resLowV1  = 2131429250;
        public static final int resLowV2  = 2131430003;
        public static final int resLowW  = 2131427514;
        public static final int resLowW0  = 2131428448;
        public static final int resLowW1  = 2131429345;
        public static final int resLowW2  = 2131430009;
        public static final int resLowX  = 2131427536;
        public static final int resLowX0  = 2131428450;
        public static final int resLowX1  = 2131429356;
        public static final int resLowX2  = 2131430011;
        public static final int resLowY  = 2131427563;
        public static final int resLowY0  = 2131428467;
        public static final int resLowY1  = 2131429360;
        public static final int resLowY2  = 2131430016;
        public static final int resLowZ  = 2131427660;
        public static final int resLowZ0  = 2131428490;
        public static final int resLowZ1  = 2131429363;
        public static final int resLowZ2  = 2131430058;
}
