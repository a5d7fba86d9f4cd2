/*
 * Holds integer ids as named constants, all of them public static final fields of one final class
 * that callers read without creating anything. The first block assigns plain literals; the block
 * after the existing comment copies each value from R.id, so only that block follows changes the
 * resource build makes to view ids. No method, mutable state or call order is involved, because
 * every field is set once when the class initializes. R is written unqualified and nothing is
 * imported, so by Java's name rules it resolves to the R class of this same package.
 */
package com.eldevio.pos.storefront;

/**
 * Because the class is final it can't be extended, so no subclass can shadow these names. Every
 * member is static, so access goes through the class name, as in StorefrontResourceIds.saveButton.
 */
public final class StorefrontResourceIds {
   /**
    * Each literal here is a compile-time constant, so Java copies its value into any class that
    * reads it when that class is compiled. A changed number reaches those callers only after they
    * are rebuilt too, and these literals are not tied to R in any way.
    */
   public static final int resourceIdA = 2131427538;
   /**
    * All 381 literals are distinct and strictly ascend when read tier by tier: the LowerA to
    * LowerZ fields, then A to Z, then LowerA0 to LowerZ0, then A0 to Z0, and so on up to suffix 5,
    * ending with LowerA6 to LowerQ6. For example resourceIdZ is 2131427749 and resourceIdLowerA0
    * is 2131427752, so this field at 2131427973 comes after every lowercase suffix-0 field. A new
    * literal keeps that order only if its value falls between its neighbours in this sequence.
    */
   public static final int resourceIdA0 = 2131427973;
   /**
    * In tiers 0, 1, 2 and 5 the uppercase A field is exactly one above the matching LowerZ field,
    * here 2131428152 against 2131428151. In tier 3 the gap is seven (2131429151 against
    * 2131429144), and in tier 4 it is five (2131429359 against 2131429354).
    */
   public static final int resourceIdA1 = 2131428152;
   public static final int resourceIdA2 = 2131428690;
   public static final int resourceIdA3 = 2131429151;
   public static final int resourceIdA4 = 2131429359;
   /**
    * resourceIdA5 opens the last uppercase tier, which climbs to resourceIdZ5 at 2131430133; only
    * the lowercase suffix-6 fields lie above that tier.
    */
   public static final int resourceIdA5 = 2131429917;
   /**
    * B is 25 above A (2131427563 against 2131427538). Across the unsuffixed uppercase group the
    * step between neighbours is one from D through K and reaches 57 between Q and R, so no id can
    * be derived from its neighbour by a fixed offset.
    */
   public static final int resourceIdB = 2131427563;
   public static final int resourceIdB0 = 2131427974;
   public static final int resourceIdB1 = 2131428163;
   public static final int resourceIdB2 = 2131428724;
   public static final int resourceIdB3 = 2131429156;
   public static final int resourceIdB4 = 2131429360;
   public static final int resourceIdB5 = 2131429922;
   public static final int resourceIdC = 2131427569;
   public static final int resourceIdC0 = 2131427975;
   public static final int resourceIdC1 = 2131428177;
   public static final int resourceIdC2 = 2131428755;
   public static final int resourceIdC3 = 2131429157;
   public static final int resourceIdC4 = 2131429372;
   public static final int resourceIdC5 = 2131429926;
   public static final int resourceIdD = 2131427575;
   public static final int resourceIdD0 = 2131427976;
   public static final int resourceIdD1 = 2131428179;
   public static final int resourceIdD2 = 2131428774;
   public static final int resourceIdD3 = 2131429185;
   public static final int resourceIdD4 = 2131429379;
   public static final int resourceIdD5 = 2131429929;
   public static final int resourceIdE = 2131427576;
   public static final int resourceIdE0 = 2131427977;
   public static final int resourceIdE1 = 2131428180;
   public static final int resourceIdE2 = 2131428818;
   public static final int resourceIdE3 = 2131429188;
   public static final int resourceIdE4 = 2131429423;
   public static final int resourceIdE5 = 2131429933;
   public static final int resourceIdF = 2131427577;
   public static final int resourceIdF0 = 2131427978;
   public static final int resourceIdF1 = 2131428265;
   public static final int resourceIdF2 = 2131428834;
   public static final int resourceIdF3 = 2131429189;
   public static final int resourceIdF4 = 2131429425;
   public static final int resourceIdF5 = 2131429934;
   public static final int resourceIdG = 2131427578;
   public static final int resourceIdG0 = 2131427979;
   public static final int resourceIdG1 = 2131428274;
   public static final int resourceIdG2 = 2131428855;
   public static final int resourceIdG3 = 2131429219;
   public static final int resourceIdG4 = 2131429432;
   public static final int resourceIdG5 = 2131429964;
   public static final int resourceIdH = 2131427579;
   public static final int resourceIdH0 = 2131427980;
   public static final int resourceIdH1 = 2131428275;
   public static final int resourceIdH2 = 2131428856;
   public static final int resourceIdH3 = 2131429222;
   public static final int resourceIdH4 = 2131429437;
   public static final int resourceIdH5 = 2131429971;
   public static final int resourceIdI = 2131427580;
   public static final int resourceIdI0 = 2131427981;
   public static final int resourceIdI1 = 2131428295;
   public static final int resourceIdI2 = 2131428857;
   public static final int resourceIdI3 = 2131429223;
   public static final int resourceIdI4 = 2131429473;
   public static final int resourceIdI5 = 2131429972;
   public static final int resourceIdJ = 2131427581;
   public static final int resourceIdJ0 = 2131427982;
   public static final int resourceIdJ1 = 2131428299;
   public static final int resourceIdJ2 = 2131428901;
   public static final int resourceIdJ3 = 2131429232;
   public static final int resourceIdJ4 = 2131429476;
   public static final int resourceIdJ5 = 2131429973;
   public static final int resourceIdK = 2131427582;
   public static final int resourceIdK0 = 2131427983;
   public static final int resourceIdK1 = 2131428300;
   public static final int resourceIdK2 = 2131428921;
   public static final int resourceIdK3 = 2131429242;
   public static final int resourceIdK4 = 2131429477;
   /**
    * resourceIdK5, at 2131430040, is 67 above J5 at 2131429973, which is the widest step anywhere
    * in the uppercase suffix-5 tier.
    */
   public static final int resourceIdK5 = 2131430040;
   public static final int resourceIdL = 2131427618;
   public static final int resourceIdL0 = 2131427984;
   public static final int resourceIdL1 = 2131428301;
   public static final int resourceIdL2 = 2131428937;
   public static final int resourceIdL3 = 2131429250;
   public static final int resourceIdL4 = 2131429478;
   public static final int resourceIdL5 = 2131430041;
   public static final int resourceIdM = 2131427619;
   public static final int resourceIdM0 = 2131427985;
   public static final int resourceIdM1 = 2131428341;
   public static final int resourceIdM2 = 2131428942;
   public static final int resourceIdM3 = 2131429251;
   public static final int resourceIdM4 = 2131429481;
   public static final int resourceIdM5 = 2131430042;
   public static final int resourceIdN = 2131427643;
   public static final int resourceIdN0 = 2131427986;
   public static final int resourceIdN1 = 2131428342;
   public static final int resourceIdN2 = 2131428943;
   public static final int resourceIdN3 = 2131429252;
   public static final int resourceIdN4 = 2131429499;
   public static final int resourceIdN5 = 2131430064;
   public static final int resourceIdO = 2131427645;
   public static final int resourceIdO0 = 2131427987;
   public static final int resourceIdO1 = 2131428346;
   public static final int resourceIdO2 = 2131428944;
   public static final int resourceIdO3 = 2131429253;
   public static final int resourceIdO4 = 2131429503;
   public static final int resourceIdO5 = 2131430103;
   public static final int resourceIdP = 2131427660;
   public static final int resourceIdP0 = 2131427988;
   public static final int resourceIdP1 = 2131428392;
   public static final int resourceIdP2 = 2131428946;
   public static final int resourceIdP3 = 2131429254;
   public static final int resourceIdP4 = 2131429505;
   public static final int resourceIdP5 = 2131430105;
   public static final int resourceIdQ = 2131427680;
   public static final int resourceIdQ0 = 2131427989;
   public static final int resourceIdQ1 = 2131428393;
   public static final int resourceIdQ2 = 2131428956;
   public static final int resourceIdQ3 = 2131429255;
   public static final int resourceIdQ4 = 2131429568;
   public static final int resourceIdQ5 = 2131430114;
   /**
    * From R at 2131427737 to V at 2131427741 the unsuffixed uppercase values rise by exactly one
    * each; W then jumps to 2131427746.
    */
   public static final int resourceIdR = 2131427737;
   public static final int resourceIdR0 = 2131427990;
   public static final int resourceIdR1 = 2131428404;
   public static final int resourceIdR2 = 2131428962;
   public static final int resourceIdR3 = 2131429256;
   public static final int resourceIdR4 = 2131429569;
   public static final int resourceIdR5 = 2131430115;
   public static final int resourceIdS = 2131427738;
   public static final int resourceIdS0 = 2131427991;
   public static final int resourceIdS1 = 2131428413;
   public static final int resourceIdS2 = 2131428963;
   public static final int resourceIdS3 = 2131429257;
   public static final int resourceIdS4 = 2131429614;
   public static final int resourceIdS5 = 2131430116;
   public static final int resourceIdT = 2131427739;
   public static final int resourceIdT0 = 2131427992;
   public static final int resourceIdT1 = 2131428419;
   public static final int resourceIdT2 = 2131428965;
   /**
    * L3 to S3 occupy 2131429250 to 2131429257, one apart. T3 skips 2131429258, and U3 to Z3 resume
    * the one-step run up to 2131429265, which is one below resourceIdLowerA4.
    */
   public static final int resourceIdT3 = 2131429259;
   public static final int resourceIdT4 = 2131429615;
   public static final int resourceIdT5 = 2131430117;
   public static final int resourceIdU = 2131427740;
   public static final int resourceIdU0 = 2131427993;
   public static final int resourceIdU1 = 2131428424;
   public static final int resourceIdU2 = 2131428974;
   public static final int resourceIdU3 = 2131429260;
   public static final int resourceIdU4 = 2131429624;
   public static final int resourceIdU5 = 2131430118;
   public static final int resourceIdV = 2131427741;
   public static final int resourceIdV0 = 2131427994;
   public static final int resourceIdV1 = 2131428425;
   public static final int resourceIdV2 = 2131428998;
   public static final int resourceIdV3 = 2131429261;
   public static final int resourceIdV4 = 2131429650;
   public static final int resourceIdV5 = 2131430119;
   public static final int resourceIdW = 2131427746;
   public static final int resourceIdW0 = 2131427995;
   public static final int resourceIdW1 = 2131428426;
   public static final int resourceIdW2 = 2131429023;
   public static final int resourceIdW3 = 2131429262;
   public static final int resourceIdW4 = 2131429659;
   public static final int resourceIdW5 = 2131430120;
   public static final int resourceIdX = 2131427747;
   /**
    * A0 through W0 fill 2131427973 to 2131427995 with no gap, 23 values one apart. X0 at
    * 2131428000 is five above W0, and Y0 and Z0 follow in larger steps.
    */
   public static final int resourceIdX0 = 2131428000;
   public static final int resourceIdX1 = 2131428435;
   public static final int resourceIdX2 = 2131429028;
   public static final int resourceIdX3 = 2131429263;
   public static final int resourceIdX4 = 2131429664;
   public static final int resourceIdX5 = 2131430121;
   public static final int resourceIdY = 2131427748;
   public static final int resourceIdY0 = 2131428020;
   public static final int resourceIdY1 = 2131428436;
   public static final int resourceIdY2 = 2131429029;
   public static final int resourceIdY3 = 2131429264;
   public static final int resourceIdY4 = 2131429666;
   public static final int resourceIdY5 = 2131430122;
   public static final int resourceIdZ = 2131427749;
   public static final int resourceIdZ0 = 2131428053;
   public static final int resourceIdZ1 = 2131428445;
   public static final int resourceIdZ2 = 2131429037;
   public static final int resourceIdZ3 = 2131429265;
   public static final int resourceIdZ4 = 2131429668;
   public static final int resourceIdZ5 = 2131430133;
   /**
    * resourceIdLowerA, at 2131427332, is the smallest value in the class. The lowercase groups are
    * declared after the uppercase ones yet hold lower values in every tier, so a field's position
    * in the source says nothing about its size.
    */
   public static final int resourceIdLowerA = 2131427332;
   public static final int resourceIdLowerA0 = 2131427752;
   public static final int resourceIdLowerA1 = 2131428060;
   public static final int resourceIdLowerA2 = 2131428451;
   public static final int resourceIdLowerA3 = 2131429060;
   public static final int resourceIdLowerA4 = 2131429266;
   public static final int resourceIdLowerA5 = 2131429669;
   /**
    * Only the letters a to q have a suffix-6 field, so each of those lowercase groups holds eight
    * fields. The groups from r to z hold seven, as does every uppercase group: 26 times 7 plus 17
    * times 8 plus 9 times 7 gives the 381 literals.
    */
   public static final int resourceIdLowerA6 = 2131430135;
   public static final int resourceIdLowerB = 2131427435;
   public static final int resourceIdLowerB0 = 2131427755;
   public static final int resourceIdLowerB1 = 2131428064;
   public static final int resourceIdLowerB2 = 2131428466;
   public static final int resourceIdLowerB3 = 2131429061;
   public static final int resourceIdLowerB4 = 2131429267;
   public static final int resourceIdLowerB5 = 2131429671;
   public static final int resourceIdLowerB6 = 2131430149;
   public static final int resourceIdLowerC = 2131427436;
   public static final int resourceIdLowerC0 = 2131427757;
   public static final int resourceIdLowerC1 = 2131428065;
   public static final int resourceIdLowerC2 = 2131428467;
   public static final int resourceIdLowerC3 = 2131429062;
   public static final int resourceIdLowerC4 = 2131429268;
   public static final int resourceIdLowerC5 = 2131429673;
   public static final int resourceIdLowerC6 = 2131430150;
   public static final int resourceIdLowerD = 2131427438;
   public static final int resourceIdLowerD0 = 2131427770;
   public static final int resourceIdLowerD1 = 2131428066;
   public static final int resourceIdLowerD2 = 2131428484;
   public static final int resourceIdLowerD3 = 2131429063;
   public static final int resourceIdLowerD4 = 2131429269;
   public static final int resourceIdLowerD5 = 2131429714;
   public static final int resourceIdLowerD6 = 2131430152;
   public static final int resourceIdLowerE = 2131427443;
   public static final int resourceIdLowerE0 = 2131427775;
   public static final int resourceIdLowerE1 = 2131428067;
   public static final int resourceIdLowerE2 = 2131428497;
   public static final int resourceIdLowerE3 = 2131429064;
   public static final int resourceIdLowerE4 = 2131429270;
   public static final int resourceIdLowerE5 = 2131429716;
   public static final int resourceIdLowerE6 = 2131430200;
   public static final int resourceIdLowerF = 2131427444;
   public static final int resourceIdLowerF0 = 2131427785;
   public static final int resourceIdLowerF1 = 2131428068;
   public static final int resourceIdLowerF2 = 2131428498;
   public static final int resourceIdLowerF3 = 2131429065;
   public static final int resourceIdLowerF4 = 2131429271;
   public static final int resourceIdLowerF5 = 2131429717;
   public static final int resourceIdLowerF6 = 2131430201;
   public static final int resourceIdLowerG = 2131427447;
   public static final int resourceIdLowerG0 = 2131427830;
   public static final int resourceIdLowerG1 = 2131428069;
   public static final int resourceIdLowerG2 = 2131428529;
   public static final int resourceIdLowerG3 = 2131429066;
   public static final int resourceIdLowerG4 = 2131429272;
   public static final int resourceIdLowerG5 = 2131429732;
   public static final int resourceIdLowerG6 = 2131430207;
   public static final int resourceIdLowerH = 2131427448;
   public static final int resourceIdLowerH0 = 2131427831;
   public static final int resourceIdLowerH1 = 2131428070;
   public static final int resourceIdLowerH2 = 2131428534;
   public static final int resourceIdLowerH3 = 2131429067;
   public static final int resourceIdLowerH4 = 2131429273;
   public static final int resourceIdLowerH5 = 2131429733;
   public static final int resourceIdLowerH6 = 2131430211;
   public static final int resourceIdLowerI = 2131427456;
   public static final int resourceIdLowerI0 = 2131427838;
   /**
    * LowerB1 through LowerI1 are eight consecutive values, 2131428064 to 2131428071. LowerA1 sits
    * four below LowerB1, and LowerJ1 sits seven above LowerI1.
    */
   public static final int resourceIdLowerI1 = 2131428071;
   public static final int resourceIdLowerI2 = 2131428543;
   public static final int resourceIdLowerI3 = 2131429068;
   public static final int resourceIdLowerI4 = 2131429274;
   public static final int resourceIdLowerI5 = 2131429734;
   public static final int resourceIdLowerI6 = 2131430216;
   public static final int resourceIdLowerJ = 2131427458;
   public static final int resourceIdLowerJ0 = 2131427884;
   public static final int resourceIdLowerJ1 = 2131428078;
   public static final int resourceIdLowerJ2 = 2131428544;
   public static final int resourceIdLowerJ3 = 2131429069;
   public static final int resourceIdLowerJ4 = 2131429275;
   public static final int resourceIdLowerJ5 = 2131429744;
   public static final int resourceIdLowerJ6 = 2131430217;
   public static final int resourceIdLowerK = 2131427462;
   public static final int resourceIdLowerK0 = 2131427887;
   public static final int resourceIdLowerK1 = 2131428079;
   public static final int resourceIdLowerK2 = 2131428561;
   /**
    * LowerA3 through LowerJ3 take the ten consecutive values 2131429060 to 2131429069; LowerK3, at
    * 2131429075, is the first to break that run.
    */
   public static final int resourceIdLowerK3 = 2131429075;
   public static final int resourceIdLowerK4 = 2131429276;
   public static final int resourceIdLowerK5 = 2131429745;
   public static final int resourceIdLowerK6 = 2131430218;
   public static final int resourceIdLowerL = 2131427464;
   public static final int resourceIdLowerL0 = 2131427899;
   public static final int resourceIdLowerL1 = 2131428092;
   public static final int resourceIdLowerL2 = 2131428570;
   public static final int resourceIdLowerL3 = 2131429092;
   public static final int resourceIdLowerL4 = 2131429277;
   public static final int resourceIdLowerL5 = 2131429746;
   public static final int resourceIdLowerL6 = 2131430222;
   public static final int resourceIdLowerM = 2131427465;
   public static final int resourceIdLowerM0 = 2131427900;
   public static final int resourceIdLowerM1 = 2131428093;
   public static final int resourceIdLowerM2 = 2131428607;
   public static final int resourceIdLowerM3 = 2131429093;
   public static final int resourceIdLowerM4 = 2131429278;
   public static final int resourceIdLowerM5 = 2131429748;
   public static final int resourceIdLowerM6 = 2131430232;
   public static final int resourceIdLowerN = 2131427468;
   public static final int resourceIdLowerN0 = 2131427903;
   public static final int resourceIdLowerN1 = 2131428104;
   public static final int resourceIdLowerN2 = 2131428609;
   public static final int resourceIdLowerN3 = 2131429098;
   public static final int resourceIdLowerN4 = 2131429279;
   public static final int resourceIdLowerN5 = 2131429749;
   public static final int resourceIdLowerN6 = 2131430233;
   public static final int resourceIdLowerO = 2131427470;
   public static final int resourceIdLowerO0 = 2131427920;
   public static final int resourceIdLowerO1 = 2131428119;
   public static final int resourceIdLowerO2 = 2131428610;
   public static final int resourceIdLowerO3 = 2131429101;
   public static final int resourceIdLowerO4 = 2131429280;
   public static final int resourceIdLowerO5 = 2131429750;
   public static final int resourceIdLowerO6 = 2131430234;
   public static final int resourceIdLowerP = 2131427476;
   public static final int resourceIdLowerP0 = 2131427938;
   public static final int resourceIdLowerP1 = 2131428120;
   public static final int resourceIdLowerP2 = 2131428624;
   public static final int resourceIdLowerP3 = 2131429104;
   public static final int resourceIdLowerP4 = 2131429281;
   public static final int resourceIdLowerP5 = 2131429751;
   public static final int resourceIdLowerP6 = 2131430235;
   public static final int resourceIdLowerQ = 2131427498;
   public static final int resourceIdLowerQ0 = 2131427947;
   public static final int resourceIdLowerQ1 = 2131428141;
   public static final int resourceIdLowerQ2 = 2131428650;
   public static final int resourceIdLowerQ3 = 2131429105;
   public static final int resourceIdLowerQ4 = 2131429282;
   public static final int resourceIdLowerQ5 = 2131429818;
   /**
    * resourceIdLowerQ6, at 2131430236, is the largest literal. It is 2904 above resourceIdLowerA
    * at 2131427332 and still below 2147483647, the largest int, so every value here fits in its
    * field without overflow.
    */
   public static final int resourceIdLowerQ6 = 2131430236;
   public static final int resourceIdLowerR = 2131427500;
   public static final int resourceIdLowerR0 = 2131427963;
   public static final int resourceIdLowerR1 = 2131428143;
   public static final int resourceIdLowerR2 = 2131428657;
   public static final int resourceIdLowerR3 = 2131429111;
   public static final int resourceIdLowerR4 = 2131429283;
   public static final int resourceIdLowerR5 = 2131429830;
   public static final int resourceIdLowerS = 2131427511;
   public static final int resourceIdLowerS0 = 2131427964;
   public static final int resourceIdLowerS1 = 2131428144;
   public static final int resourceIdLowerS2 = 2131428659;
   public static final int resourceIdLowerS3 = 2131429112;
   public static final int resourceIdLowerS4 = 2131429284;
   public static final int resourceIdLowerS5 = 2131429848;
   public static final int resourceIdLowerT = 2131427513;
   public static final int resourceIdLowerT0 = 2131427965;
   public static final int resourceIdLowerT1 = 2131428145;
   public static final int resourceIdLowerT2 = 2131428663;
   public static final int resourceIdLowerT3 = 2131429120;
   public static final int resourceIdLowerT4 = 2131429285;
   public static final int resourceIdLowerT5 = 2131429858;
   public static final int resourceIdLowerU = 2131427515;
   public static final int resourceIdLowerU0 = 2131427966;
   public static final int resourceIdLowerU1 = 2131428146;
   public static final int resourceIdLowerU2 = 2131428684;
   public static final int resourceIdLowerU3 = 2131429131;
   /**
    * LowerA4 through LowerT4 fill the twenty values 2131429266 to 2131429285 with no gap; LowerU4,
    * at 2131429319, jumps 34 past LowerT4.
    */
   public static final int resourceIdLowerU4 = 2131429319;
   public static final int resourceIdLowerU5 = 2131429863;
   public static final int resourceIdLowerV = 2131427516;
   public static final int resourceIdLowerV0 = 2131427967;
   public static final int resourceIdLowerV1 = 2131428147;
   public static final int resourceIdLowerV2 = 2131428685;
   public static final int resourceIdLowerV3 = 2131429132;
   public static final int resourceIdLowerV4 = 2131429345;
   public static final int resourceIdLowerV5 = 2131429897;
   public static final int resourceIdLowerW = 2131427517;
   /**
    * LowerR0 to LowerZ0 run from 2131427963 to 2131427972 one apart except at this field. LowerW0
    * is two above LowerV0 (2131427967), and no field in this class holds 2131427968.
    */
   public static final int resourceIdLowerW0 = 2131427969;
   public static final int resourceIdLowerW1 = 2131428148;
   public static final int resourceIdLowerW2 = 2131428686;
   public static final int resourceIdLowerW3 = 2131429134;
   public static final int resourceIdLowerW4 = 2131429346;
   public static final int resourceIdLowerW5 = 2131429898;
   public static final int resourceIdLowerX = 2131427518;
   public static final int resourceIdLowerX0 = 2131427970;
   public static final int resourceIdLowerX1 = 2131428149;
   public static final int resourceIdLowerX2 = 2131428687;
   public static final int resourceIdLowerX3 = 2131429135;
   public static final int resourceIdLowerX4 = 2131429348;
   public static final int resourceIdLowerX5 = 2131429899;
   public static final int resourceIdLowerY = 2131427519;
   public static final int resourceIdLowerY0 = 2131427971;
   public static final int resourceIdLowerY1 = 2131428150;
   public static final int resourceIdLowerY2 = 2131428688;
   public static final int resourceIdLowerY3 = 2131429138;
   public static final int resourceIdLowerY4 = 2131429351;
   public static final int resourceIdLowerY5 = 2131429915;
   public static final int resourceIdLowerZ = 2131427520;
   public static final int resourceIdLowerZ0 = 2131427972;
   public static final int resourceIdLowerZ1 = 2131428151;
   public static final int resourceIdLowerZ2 = 2131428689;
   public static final int resourceIdLowerZ3 = 2131429144;
   public static final int resourceIdLowerZ4 = 2131429354;
   /**
    * The last literal declared is not the largest. resourceIdLowerZ5, at 2131429916, sits one
    * below resourceIdA5, and the whole lowercase suffix-6 tier lies above it.
    */
   public static final int resourceIdLowerZ5 = 2131429916;

    // Ids of views that the screens look up by name, read from R
    public static final int aboutOption = R.id.aboutOption;
    /**
     * Each field from here on takes the value of the R.id entry named on its right. If that view
     * id is renamed or deleted in the resources, this line stops compiling, a check the literals
     * above don't get.
     */
    public static final int action_layout = R.id.action_layout;
    /**
     * action_layout and actions_layout read two R.id names that differ by one letter. They are
     * separate entries, and the compiler accepts either one in place of the other.
     */
    public static final int actions_layout = R.id.actions_layout;
    /**
     * The list is sorted by field name in case-sensitive character order, where capitals sort
     * before the underscore and the underscore before lowercase letters. So addButton follows
     * addBannerButton, delete_button follows deleteButton, and payULogo precedes
     * paymentGatewayOption. A new field keeps that order by going where its name sorts.
     */
    public static final int addBannerButton = R.id.addBannerButton;
    public static final int addButton = R.id.addButton;
    public static final int addCategoryOption = R.id.addCategoryOption;
    public static final int addDeliverySlotButton = R.id.addDeliverySlotButton;
    public static final int addDineSpaceButton = R.id.addDineSpaceButton;
    public static final int addItemOption = R.id.addItemOption;
    public static final int addTagButton = R.id.addTagButton;
    public static final int address = R.id.address;
    public static final int allowOrderOnNoStockSwitch = R.id.allowOrderOnNoStockSwitch;
    public static final int arrow_icon = R.id.arrow_icon;
    public static final int arrow_image = R.id.arrow_image;
    public static final int backButton = R.id.backButton;
    public static final int badge_icon = R.id.badge_icon;
    public static final int badge_image = R.id.badge_image;
    public static final int bankStatusIcon = R.id.bankStatusIcon;
    public static final int bannerList = R.id.bannerList;
    public static final int barcode_layout = R.id.barcode_layout;
    public static final int blank_layout = R.id.blank_layout;
    public static final int buttonTextInput = R.id.buttonTextInput;
    public static final int cancel_button = R.id.cancel_button;
    public static final int card_image = R.id.card_image;
    public static final int categoryName = R.id.categoryName;
    public static final int closeButton = R.id.closeButton;
    public static final int closeOption = R.id.closeOption;
    public static final int colorPickerButton = R.id.colorPickerButton;
    public static final int colorPreview = R.id.colorPreview;
    public static final int content_layout = R.id.content_layout;
    public static final int copyLink = R.id.copyLink;
    public static final int cost_input = R.id.cost_input;
    public static final int cost_layout = R.id.cost_layout;
    public static final int coverThemeOption = R.id.coverThemeOption;
    public static final int customPaymentOption = R.id.customPaymentOption;
    /**
     * deleteButton and the next field differ only in spelling style and read two separate R.id
     * entries. A screen has to use the one its layout declares, because findViewById returns null
     * when the id isn't in the inflated view tree.
     */
    public static final int deleteButton = R.id.deleteButton;
    public static final int delete_button = R.id.delete_button;
    public static final int deliveryChargeInput = R.id.deliveryChargeInput;
    public static final int deliveryChargeSwitch = R.id.deliveryChargeSwitch;
    public static final int deliveryOptionsLayout = R.id.deliveryOptionsLayout;
    public static final int deliverySlotRecyclerView = R.id.deliverySlotRecyclerView;
    public static final int deliverySwitch = R.id.deliverySwitch;
    public static final int descriptionInput = R.id.descriptionInput;
    public static final int descriptionText = R.id.descriptionText;
    public static final int description_label = R.id.description_label;
    public static final int details_layout = R.id.details_layout;
    public static final int dineInLayout = R.id.dineInLayout;
    public static final int dineInSwitch = R.id.dineInSwitch;
    public static final int dineSpaceRecyclerView = R.id.dineSpaceRecyclerView;
    public static final int discount_layout = R.id.discount_layout;
    /**
     * divider through divider5 are five separate R.id entries. The digit is part of the resource
     * name and implies no order among their values.
     */
    public static final int divider = R.id.divider;
    public static final int divider2 = R.id.divider2;
    public static final int divider3 = R.id.divider3;
    public static final int divider4 = R.id.divider4;
    public static final int divider5 = R.id.divider5;
    public static final int downloadButton = R.id.downloadButton;
    public static final int editItem = R.id.editItem;
    public static final int editTagsButton = R.id.editTagsButton;
    public static final int edit_button = R.id.edit_button;
    public static final int edit_icon = R.id.edit_icon;
    public static final int email = R.id.email;
    public static final int emailInput = R.id.emailInput;
    public static final int emptyView = R.id.emptyView;
    public static final int empty_layout = R.id.empty_layout;
    public static final int enable_icon = R.id.enable_icon;
    public static final int enable_switch = R.id.enable_switch;
    /**
     * The trailing 2 in enable_switch2, icon_image2, primary_button2 and secondary_button2 makes a
     * distinct resource name, so each of these reads its own R.id entry rather than repeating its
     * partner.
     */
    public static final int enable_switch2 = R.id.enable_switch2;
    public static final int enquirySwitch = R.id.enquirySwitch;
    public static final int filter_container = R.id.filter_container;
    public static final int footer_layout = R.id.footer_layout;
    public static final int freeDeliveryAboveInput = R.id.freeDeliveryAboveInput;
    public static final int freeDeliverySwitch = R.id.freeDeliverySwitch;
    /**
     * Each weekday from mon to sun gets the same four ids: a closed switch, an end time, a start
     * time and a timings entry. A new per-day view needs all seven entries to keep the sets
     * aligned.
     */
    public static final int friClosedSwitch = R.id.friClosedSwitch;
    public static final int friEndTime = R.id.friEndTime;
    public static final int friStartTime = R.id.friStartTime;
    public static final int friTimings = R.id.friTimings;
    public static final int headerText = R.id.headerText;
    public static final int header_layout = R.id.header_layout;
    public static final int helpButton = R.id.helpButton;
    public static final int helpOption = R.id.helpOption;
    /**
     * homeNavItem reads R.id.navigation_home, not an entry named after the field. navigationItem
     * further down reads the same entry, so the two fields always hold the same int.
     */
    public static final int homeNavItem = R.id.navigation_home;
    public static final int homeThemeOption = R.id.homeThemeOption;
    public static final int icon_image = R.id.icon_image;
    public static final int icon_image2 = R.id.icon_image2;
    public static final int imageDelete = R.id.imageDelete;
    public static final int imageList = R.id.imageList;
    public static final int imageMoveDown = R.id.imageMoveDown;
    public static final int imageMoveUp = R.id.imageMoveUp;
    public static final int imageSlider = R.id.imageSlider;
    public static final int image_layout = R.id.image_layout;
    public static final int inputLabelInput = R.id.inputLabelInput;
    public static final int inputLabelLayout = R.id.inputLabelLayout;
    public static final int itemCountSpinner = R.id.itemCountSpinner;
    public static final int itemName = R.id.itemName;
    public static final int itemsList = R.id.itemsList;
    public static final int keyInput = R.id.keyInput;
    public static final int labelInput = R.id.labelInput;
    public static final int loading_bar = R.id.loading_bar;
    public static final int monClosedSwitch = R.id.monClosedSwitch;
    public static final int monEndTime = R.id.monEndTime;
    public static final int monStartTime = R.id.monStartTime;
    public static final int monTimings = R.id.monTimings;
    public static final int nameInput = R.id.nameInput;
    /**
     * nameInput and name_input differ only by the underscore and map to two separate R.id entries,
     * so code written against one layout can't swap in the other name.
     */
    public static final int name_input = R.id.name_input;
    /**
     * navView copies R.id.nav_view. Like the other navigation fields, its Java name differs from
     * the resource name, so searching the layouts for the field name won't find the id.
     */
    public static final int navView = R.id.nav_view;
    /**
     * navigationItem holds the same value as homeNavItem, so a clicked item's id matches either
     * field for the same view.
     */
    public static final int navigationItem = R.id.navigation_home;
    /**
     * navigationItems, the plural, reads R.id.navigation_items, an entry separate from the
     * navigation_home id behind navigationItem.
     */
    public static final int navigationItems = R.id.navigation_items;
    /**
     * navigationLayout reads R.id.navigation_dashboard, so a lookup through this field finds the
     * view declared with that dashboard id, whatever the field name suggests.
     */
    public static final int navigationLayout = R.id.navigation_dashboard;
    public static final int newTagInput = R.id.newTagInput;
    public static final int onboardButton = R.id.onboardButton;
    public static final int optionCategory = R.id.optionCategory;
    public static final int optionLayout = R.id.optionLayout;
    public static final int optionProduct = R.id.optionProduct;
    public static final int panStatusIcon = R.id.panStatusIcon;
    public static final int partnerLogo = R.id.partnerLogo;
    public static final int payULogo = R.id.payULogo;
    /**
     * payUOption and payuOption differ only in letter case. Java field names and resource names
     * are both case-sensitive, so each reads its own R.id entry.
     */
    public static final int payUOption = R.id.payUOption;
    public static final int paymentGatewayOption = R.id.paymentGatewayOption;
    public static final int payuConnectedLayout = R.id.payuConnectedLayout;
    public static final int payuOption = R.id.payuOption;
    public static final int payuSetupLayout = R.id.payuSetupLayout;
    public static final int phone = R.id.phone;
    public static final int phoneInput = R.id.phoneInput;
    public static final int pickButton = R.id.pickButton;
    public static final int pickColorOption = R.id.pickColorOption;
    public static final int pickImageOption = R.id.pickImageOption;
    public static final int pickupSwitch = R.id.pickupSwitch;
    public static final int plus_icon = R.id.plus_icon;
    public static final int preview_image = R.id.preview_image;
    public static final int price = R.id.price;
    public static final int price_layout = R.id.price_layout;
    public static final int price_text = R.id.price_text;
    public static final int price_two = R.id.price_two;
    public static final int primary_button = R.id.primary_button;
    public static final int primary_button2 = R.id.primary_button2;
    public static final int productOptionsView = R.id.productOptionsView;
    public static final int product_icon = R.id.product_icon;
    public static final int product_layout = R.id.product_layout;
    public static final int product_name = R.id.product_name;
    public static final int providerIconOne = R.id.providerIconOne;
    public static final int providerIconTwo = R.id.providerIconTwo;
    public static final int providerNameInput = R.id.providerNameInput;
    public static final int publishImages = R.id.publishImages;
    public static final int qrCard = R.id.qrCard;
    public static final int qrImage = R.id.qrImage;
    public static final int qty_text = R.id.qty_text;
    /**
     * recycler and recyclerView are two R.id entries; a list set up through one won't be reached
     * through the other.
     */
    public static final int recycler = R.id.recycler;
    public static final int recyclerView = R.id.recyclerView;
    public static final int reorderCategoryOption = R.id.reorderCategoryOption;
    public static final int returnPolicyInput = R.id.returnPolicyInput;
    public static final int saltInput = R.id.saltInput;
    public static final int satClosedSwitch = R.id.satClosedSwitch;
    public static final int satEndTime = R.id.satEndTime;
    public static final int satStartTime = R.id.satStartTime;
    public static final int satTimings = R.id.satTimings;
    public static final int saveButton = R.id.saveButton;
    public static final int searchBar = R.id.searchBar;
    public static final int searchButton = R.id.searchButton;
    public static final int searchInput = R.id.searchInput;
    public static final int secondary_button = R.id.secondary_button;
    public static final int secondary_button2 = R.id.secondary_button2;
    public static final int sectionTitleInput = R.id.sectionTitleInput;
    public static final int selectedOptionsList = R.id.selectedOptionsList;
    public static final int shareLink = R.id.shareLink;
    public static final int sheetCloseButton = R.id.sheetCloseButton;
    public static final int sheetList = R.id.sheetList;
    public static final int sheetSaveButton = R.id.sheetSaveButton;
    public static final int sheetTitle = R.id.sheetTitle;
    public static final int sku_layout = R.id.sku_layout;
    public static final int sku_text = R.id.sku_text;
    public static final int sliderImage = R.id.sliderImage;
    public static final int specialPriceInput = R.id.specialPriceInput;
    public static final int specialPriceText = R.id.specialPriceText;
    public static final int statusLayout = R.id.statusLayout;
    public static final int statusText = R.id.statusText;
    public static final int stockText = R.id.stockText;
    public static final int stock_layout = R.id.stock_layout;
    public static final int stock_price = R.id.stock_price;
    public static final int storeContact = R.id.storeContact;
    public static final int storeFrontSwitch = R.id.storeFrontSwitch;
    public static final int storeLogo = R.id.storeLogo;
    public static final int storeName = R.id.storeName;
    public static final int storeUrl = R.id.storeUrl;
    public static final int stripeLogo = R.id.stripeLogo;
    public static final int submitButton = R.id.submitButton;
    public static final int subtitle = R.id.subtitle;
    public static final int subtitle_text = R.id.subtitle_text;
    public static final int successMessageInput = R.id.successMessageInput;
    public static final int sunClosedSwitch = R.id.sunClosedSwitch;
    public static final int sunEndTime = R.id.sunEndTime;
    public static final int sunStartTime = R.id.sunStartTime;
    public static final int sunTimings = R.id.sunTimings;
    public static final int tagInput = R.id.tagInput;
    public static final int tagList = R.id.tagList;
    public static final int tagPickerList = R.id.tagPickerList;
    public static final int taxInput = R.id.taxInput;
    public static final int taxSwitch = R.id.taxSwitch;
    public static final int tax_layout = R.id.tax_layout;
    public static final int termsInput = R.id.termsInput;
    /**
     * textTitle and titleText, further down, use the same words in swapped order and read two
     * separate R.id entries.
     */
    public static final int textTitle = R.id.textTitle;
    public static final int themeOption = R.id.themeOption;
    public static final int thuClosedSwitch = R.id.thuClosedSwitch;
    public static final int thuEndTime = R.id.thuEndTime;
    public static final int thuStartTime = R.id.thuStartTime;
    public static final int thuTimings = R.id.thuTimings;
    public static final int thumbnail_image = R.id.thumbnail_image;
    public static final int title = R.id.title;
    public static final int titleInput = R.id.titleInput;
    public static final int titleText = R.id.titleText;
    public static final int toolbar = R.id.toolbar;
    public static final int tueClosedSwitch = R.id.tueClosedSwitch;
    public static final int tueEndTime = R.id.tueEndTime;
    public static final int tueStartTime = R.id.tueStartTime;
    public static final int tueTimings = R.id.tueTimings;
    public static final int uidInput = R.id.uidInput;
    public static final int uidLayout = R.id.uidLayout;
    public static final int uploadImage = R.id.uploadImage;
    public static final int uploadProgress = R.id.uploadProgress;
    public static final int user_info = R.id.user_info;
    public static final int variantCategory = R.id.variantCategory;
    public static final int variantCount = R.id.variantCount;
    public static final int variantGroupingSwitch = R.id.variantGroupingSwitch;
    public static final int variantImage = R.id.variantImage;
    public static final int variantName = R.id.variantName;
    public static final int wedClosedSwitch = R.id.wedClosedSwitch;
    public static final int wedEndTime = R.id.wedEndTime;
    public static final int wedStartTime = R.id.wedStartTime;
    public static final int wedTimings = R.id.wedTimings;
    public static final int whatsappInput = R.id.whatsappInput;
    /**
     * whatsappNumber and whatsappInput are separate entries, and this field closes the sorted
     * list, since "N" sorts after "I".
     */
    public static final int whatsappNumber = R.id.whatsappNumber;
}
