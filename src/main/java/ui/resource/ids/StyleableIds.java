/*
 * Holds int position constants alongside int arrays whose entries those positions select. The
 * position fields are compile-time constants, so their values are copied into each class that
 * reads them, and an edit reaches those classes only when they are recompiled. The arrays are
 * ordinary static fields, read at run time rather than copied. Positions range from 0 to 61 and
 * array lengths from 1 to 62, so a position is usable only with arrays longer than it.
 */
package ui.resource.ids;

// Attribute arrays and the indices of single attributes within them
public final class StyleableIds {
/**
 * Used with styleableA, which has eight entries at positions 0 to 7, the value 5 reads 2130969205.
 * The same 5 used with styleableJ, which has two entries, throws ArrayIndexOutOfBoundsException,
 * so a position must be checked against the length of the array it indexes.
 */
public static final int attrA = 5;
public static final int attrA0 = 31;
public static final int attrA1 = 10;
public static final int attrA2 = 1;
public static final int attrA3 = 0;
/**
 * attrA3 and attrA4 share the value 0, as do many later pairs such as attrB3 and attrB4. A value
 * therefore cannot tell which field was meant, and a switch cannot use both as case labels because
 * duplicate constants fail to compile.
 */
public static final int attrA4 = 0;
/**
 * The fields ending in 5 climb by one from attrA5 at 36 to attrP5 at 51, skip 52 and 53, and go on
 * from attrQ5 at 54 to attrX5 at 61. Any value above 40 fits only styleableP4, the one array with
 * more than 41 entries.
 */
public static final int attrA5 = 36;
public static final int attrB = 6;
public static final int attrB0 = 32;
public static final int attrB1 = 11;
public static final int attrB2 = 2;
public static final int attrB3 = 1;
public static final int attrB4 = 1;
public static final int attrB5 = 37;
public static final int attrC = 7;
public static final int attrC0 = 33;
public static final int attrC1 = 12;
public static final int attrC2 = 3;
public static final int attrC3 = 2;
public static final int attrC4 = 2;
public static final int attrC5 = 38;
public static final int attrD = 8;
public static final int attrD0 = 34;
public static final int attrD1 = 15;
public static final int attrD2 = 4;
public static final int attrD3 = 3;
public static final int attrD4 = 3;
public static final int attrD5 = 39;
public static final int attrE = 9;
public static final int attrE0 = 35;
public static final int attrE1 = 16;
public static final int attrE2 = 5;
public static final int attrE3 = 4;
public static final int attrE4 = 4;
public static final int attrE5 = 40;
public static final int attrF = 10;
public static final int attrF0 = 36;
public static final int attrF2 = 6;
public static final int attrF3 = 5;
public static final int attrF4 = 5;
public static final int attrF5 = 41;
public static final int attrG = 11;
public static final int attrG0 = 38;
public static final int attrG1 = 0;
public static final int attrG2 = 7;
public static final int attrG3 = 6;
public static final int attrG4 = 6;
public static final int attrG5 = 42;
public static final int attrH0 = 39;
public static final int attrH2 = 8;
public static final int attrH3 = 7;
public static final int attrH4 = 7;
public static final int attrH5 = 43;
/**
 * attrI restarts the capital single-letter fields at 0 after attrG reached 11. The largest of
 * them, 11, is in range for the twelve entries of styleableU but past the end of the eight in
 * styleableA.
 */
public static final int attrI = 0;
public static final int attrI0 = 40;
public static final int attrI1 = 0;
public static final int attrI2 = 9;
public static final int attrI3 = 8;
public static final int attrI4 = 8;
public static final int attrI5 = 44;
public static final int attrJ = 1;
public static final int attrJ1 = 1;
public static final int attrJ3 = 9;
public static final int attrJ4 = 9;
public static final int attrJ5 = 45;
public static final int attrK = 2;
/**
 * attrK0 starts a new run at 0 after attrI0 reached 40, the highest value with this suffix. Only
 * styleableUpper and styleableP4 are long enough to take 40.
 */
public static final int attrK0 = 0;
public static final int attrK2 = 0;
public static final int attrK4 = 10;
public static final int attrK5 = 46;
public static final int attrL = 3;
public static final int attrL0 = 1;
public static final int attrL1 = 0;
public static final int attrL2 = 1;
public static final int attrL3 = 0;
public static final int attrL4 = 12;
public static final int attrL5 = 47;
public static final int attrM = 4;
public static final int attrM0 = 2;
public static final int attrM1 = 1;
public static final int attrM3 = 1;
public static final int attrM4 = 14;
public static final int attrM5 = 48;
public static final int attrN = 5;
public static final int attrN0 = 3;
public static final int attrN1 = 2;
public static final int attrN2 = 0;
public static final int attrN3 = 2;
public static final int attrN5 = 49;
public static final int attrO = 6;
public static final int attrO0 = 4;
public static final int attrO2 = 1;
public static final int attrO3 = 3;
public static final int attrO4 = 0;
public static final int attrO5 = 50;
public static final int attrP = 7;
public static final int attrP0 = 5;
public static final int attrP1 = 0;
public static final int attrP3 = 4;
public static final int attrP5 = 51;
public static final int attrQ = 8;
public static final int attrQ0 = 6;
public static final int attrQ1 = 1;
public static final int attrQ2 = 0;
public static final int attrQ3 = 5;
public static final int attrQ4 = 0;
public static final int attrQ5 = 54;
public static final int attrR = 9;
public static final int attrR1 = 2;
public static final int attrR2 = 1;
public static final int attrR3 = 6;
public static final int attrR4 = 1;
public static final int attrR5 = 55;
public static final int attrS = 10;
public static final int attrS0 = 0;
public static final int attrS1 = 3;
public static final int attrS3 = 7;
public static final int attrS4 = 2;
public static final int attrS5 = 56;
public static final int attrT = 11;
public static final int attrT0 = 1;
public static final int attrT2 = 0;
public static final int attrT4 = 3;
public static final int attrT5 = 57;
public static final int attrU0 = 2;
public static final int attrU1 = 0;
public static final int attrU2 = 1;
public static final int attrU3 = 0;
public static final int attrU4 = 4;
public static final int attrU5 = 58;
public static final int attrV = 0;
public static final int attrV0 = 3;
public static final int attrV4 = 5;
public static final int attrV5 = 59;
public static final int attrW = 1;
public static final int attrW0 = 4;
public static final int attrW1 = 0;
public static final int attrW2 = 0;
public static final int attrW3 = 0;
public static final int attrW4 = 6;
public static final int attrW5 = 60;
public static final int attrX = 2;
public static final int attrX0 = 5;
public static final int attrX1 = 1;
public static final int attrX2 = 1;
public static final int attrX3 = 1;
public static final int attrX4 = 7;
public static final int attrX5 = 61;
public static final int attrY = 3;
public static final int attrY0 = 6;
public static final int attrY1 = 2;
public static final int attrY2 = 2;
public static final int attrY3 = 2;
public static final int attrY4 = 8;
public static final int attrZ = 4;
public static final int attrZ0 = 7;
public static final int attrZ1 = 3;
public static final int attrZ4 = 9;
/**
 * attrZ5 is 0, while the lower-case fields from attra5 at 10 to attrz5 at 35 rise by one each and
 * meet attrA5 at 36. No field with this suffix holds 1 to 9.
 */
public static final int attrZ5 = 0;
public static final int attra0 = 5;
public static final int attra1 = 8;
public static final int attra2 = 4;
public static final int attra3 = 0;
public static final int attra4 = 0;
public static final int attra5 = 10;
public static final int attra6 = 1;
public static final int attrb = 0;
public static final int attrb0 = 6;
public static final int attrb1 = 9;
public static final int attrb2 = 5;
public static final int attrb3 = 1;
public static final int attrb4 = 1;
public static final int attrb5 = 11;
public static final int attrb6 = 2;
public static final int attrc = 1;
public static final int attrc0 = 7;
public static final int attrc1 = 10;
public static final int attrc2 = 6;
public static final int attrc3 = 2;
public static final int attrc4 = 2;
public static final int attrc5 = 12;
public static final int attrd = 2;
public static final int attrd0 = 8;
public static final int attrd1 = 11;
public static final int attrd2 = 7;
public static final int attrd3 = 3;
public static final int attrd4 = 3;
public static final int attrd5 = 13;
public static final int attre = 3;
public static final int attre0 = 9;
public static final int attre1 = 12;
public static final int attre2 = 8;
public static final int attre3 = 4;
public static final int attre4 = 4;
public static final int attre5 = 14;
public static final int attrf = 4;
public static final int attrf0 = 10;
public static final int attrf1 = 13;
public static final int attrf2 = 9;
public static final int attrf3 = 5;
public static final int attrf4 = 5;
public static final int attrf5 = 15;
public static final int attrg = 5;
public static final int attrg0 = 11;
public static final int attrg1 = 14;
public static final int attrg2 = 10;
public static final int attrg3 = 6;
public static final int attrg4 = 6;
public static final int attrg5 = 16;
public static final int attrh = 6;
public static final int attrh0 = 12;
public static final int attrh1 = 15;
public static final int attrh2 = 11;
public static final int attrh3 = 7;
public static final int attrh4 = 7;
public static final int attrh5 = 17;
public static final int attri = 7;
public static final int attri0 = 13;
public static final int attri1 = 16;
public static final int attri2 = 12;
public static final int attri3 = 8;
public static final int attri4 = 8;
public static final int attri5 = 18;
public static final int attrj0 = 14;
public static final int attrj2 = 13;
public static final int attrj3 = 9;
public static final int attrj4 = 9;
public static final int attrj5 = 19;
/**
 * The lower-case single-letter fields restart at 0 at attrb, attrk, attrn and attrv, and never
 * exceed 7 (attri). Each of them is therefore a valid position in any array of eight or more
 * entries.
 */
public static final int attrk = 0;
public static final int attrk0 = 15;
public static final int attrk1 = 0;
public static final int attrk2 = 14;
public static final int attrk3 = 10;
public static final int attrk4 = 10;
public static final int attrk5 = 20;
public static final int attrl = 1;
public static final int attrl0 = 16;
public static final int attrl1 = 1;
public static final int attrl2 = 15;
public static final int attrl3 = 11;
public static final int attrl4 = 11;
public static final int attrl5 = 21;
public static final int attrm0 = 17;
public static final int attrm2 = 16;
public static final int attrm3 = 12;
public static final int attrm4 = 12;
public static final int attrm5 = 22;
public static final int attrn = 0;
public static final int attrn0 = 18;
public static final int attrn1 = 0;
public static final int attrn2 = 19;
public static final int attrn3 = 13;
public static final int attrn4 = 13;
public static final int attrn5 = 23;
public static final int attro = 1;
public static final int attro0 = 19;
public static final int attro1 = 1;
public static final int attro2 = 20;
public static final int attro3 = 14;
public static final int attro4 = 14;
public static final int attro5 = 24;
public static final int attrp = 2;
public static final int attrp0 = 20;
public static final int attrp3 = 15;
public static final int attrp4 = 15;
public static final int attrp5 = 25;
public static final int attrq = 3;
public static final int attrq0 = 21;
public static final int attrq1 = 0;
public static final int attrq2 = 1;
public static final int attrq3 = 16;
public static final int attrq4 = 16;
public static final int attrq5 = 26;
public static final int attrr = 4;
public static final int attrr0 = 22;
public static final int attrr1 = 1;
public static final int attrr2 = 2;
public static final int attrr3 = 17;
public static final int attrr4 = 17;
public static final int attrr5 = 27;
public static final int attrs = 5;
public static final int attrs0 = 23;
public static final int attrs1 = 2;
public static final int attrs2 = 3;
public static final int attrs3 = 18;
public static final int attrs4 = 18;
public static final int attrs5 = 28;
public static final int attrt = 6;
public static final int attrt0 = 24;
public static final int attrt1 = 3;
public static final int attrt2 = 4;
public static final int attrt3 = 19;
public static final int attrt4 = 19;
public static final int attrt5 = 29;
public static final int attru0 = 25;
public static final int attru1 = 4;
public static final int attru2 = 5;
public static final int attru3 = 20;
public static final int attru4 = 20;
public static final int attru5 = 30;
public static final int attrv = 0;
public static final int attrv0 = 26;
public static final int attrv1 = 5;
public static final int attrv2 = 6;
public static final int attrv4 = 21;
public static final int attrv5 = 31;
public static final int attrw = 1;
public static final int attrw0 = 27;
public static final int attrw1 = 6;
public static final int attrw2 = 7;
public static final int attrw3 = 0;
public static final int attrw4 = 22;
public static final int attrw5 = 32;
public static final int attrx = 2;
public static final int attrx0 = 28;
public static final int attrx1 = 7;
public static final int attrx2 = 8;
public static final int attrx4 = 23;
public static final int attrx5 = 33;
public static final int attry = 3;
public static final int attry0 = 29;
public static final int attry1 = 8;
public static final int attry3 = 0;
public static final int attry4 = 24;
public static final int attry5 = 34;
public static final int attrz = 4;
public static final int attrz0 = 30;
public static final int attrz1 = 9;
public static final int attrz2 = 0;
public static final int attrz5 = 35;
/**
 * The entries rise strictly from first to last. Across the class, values fall in two bands,
 * 16842754 to 16844165 and 2130968609 to 2130969757. All of them stay below Integer.MAX_VALUE,
 * 2147483647. final fixes only the reference, so every reader shares this one array object and
 * sees an element written by any other.
 */
public static final int[] styleableA = { 16842964, 16843919, 16844096, 2130968915, 2130968939, 2130969205, 2130969206, 2130969552 };
public static final int[] styleableJ = { 2130969202, 2130969203 };
public static final int[] styleableM = { 2130968647, 2130968657, 2130968659, 2130969076, 2130969267, 2130969350, 2130969712 };
/**
 * Twelve entries, positions 0 to 11. 2130968915 sits at position 1 here but at 3 in styleableA, so
 * a position found in one array cannot be reused to reach the same value in another.
 */
public static final int[] styleableU = { 2130968655, 2130968915, 2130969098, 2130969101, 2130969103, 2130969104, 2130969107, 2130969119, 2130969120, 2130969121, 2130969127, 2130969307 };
/**
 * Thirteen entries, positions 0 to 12. The pair 2130969481, 2130969484 sits at 11 and 12 here, at
 * 0 and 1 in styleableP2Alt, and at 13 and 14 in styleableP1.
 */
public static final int[] styleableH = { 16843840, 2130968655, 2130968666, 2130968667, 2130968668, 2130968669, 2130968670, 2130968672, 2130968673, 2130968674, 2130969005, 2130969481, 2130969484 };
/**
 * 41 entries: six from the lower band, then 35 from the upper. Position 40 reads 2130969634 and
 * position 41 throws.
 */
public static final int[] styleableUpper = { 16842804, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968742, 2130968743, 2130968744, 2130968745, 2130968747, 2130968748, 2130968749, 2130968751, 2130968752, 2130968753, 2130968754, 2130968755, 2130968756, 2130968757, 2130968762, 2130968763, 2130968764, 2130968766, 2130968770, 2130968771, 2130968772, 2130968773, 2130968774, 2130968775, 2130968776, 2130968928, 2130969065, 2130969081, 2130969086, 2130969455, 2130969481, 2130969484, 2130969494, 2130969629, 2130969634 };
public static final int[] styleableJ0 = { 2130968741, 2130968758, 2130968759, 2130968760, 2130969479, 2130969500, 2130969501 };
/**
 * Seventeen entries, the same length as styleableP1, so a position valid for one is in range for
 * the other, though the values it reads differ.
 */
public static final int[] styleableR0 = { 2130968780, 2130968781, 2130968825, 2130968940, 2130968941, 2130968942, 2130968943, 2130968944, 2130968945, 2130968946, 2130969273, 2130969468, 2130969470, 2130969553, 2130969653, 2130969654, 2130969664 };
public static final int[] styleableJ1 = { 2130969138, 2130969139 };
public static final int[] styleableM1 = { 2130968664, 2130968665 };
public static final int[] styleableP1 = { 16842766, 2130968655, 2130968656, 2130968675, 2130968915, 2130968928, 2130968954, 2130968955, 2130969065, 2130969077, 2130969271, 2130969436, 2130969455, 2130969481, 2130969484, 2130969494, 2130969708 };
/**
 * Position 0 is the only valid one. Its value 2130968664 is also the first entry of styleableM1,
 * yet the two arrays remain separate objects.
 */
public static final int[] styleableF1 = { 2130968664 };
public static final int[] styleableH1 = { 2130969115, 2130969211 };
public static final int[] styleableK1 = { 16843017, 16843264, 2130969002 };
/**
 * Four consecutive values, so position k holds 2130968648 + k; for example, position 3 holds
 * 2130968651.
 */
public static final int[] styleableO1 = { 2130968648, 2130968649, 2130968650, 2130968651 };
public static final int[] styleableT1 = { 16843296 };
public static final int[] styleableV1 = { 16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968655, 2130968656, 2130968834, 2130968915, 2130969078, 2130969082, 2130969084, 2130969085, 2130969087, 2130969088, 2130969455, 2130969481, 2130969484, 2130969554, 2130969555 };
public static final int[] styleableP2 = { 16843277, 2130968865, 2130968866, 2130968867, 2130968868, 2130969442, 2130969755, 2130969756, 2130969757 };
public static final int[] styleableY2 = { 16843191, 16843192, 16843193, 16843194, 2130969099, 2130969108, 2130969109, 2130969116, 2130969117, 2130969121 };
/**
 * styleableJ2 and styleableM2 hold the same two values in the same order but are distinct arrays.
 * == between them is false while Arrays.equals is true, and writing to one leaves the other
 * unchanged.
 */
public static final int[] styleableJ2 = { 2130968705, 2130969709 };
public static final int[] styleableM2 = { 2130968705, 2130969709 };
public static final int[] styleableP2Alt = { 2130969481, 2130969484 };
public static final int[] styleableS2 = { 16844159, 2130969208 };
/**
 * styleableS2 with 16842804 placed in front. Each value of styleableS2 sits one position later
 * here: 2130969208 is at 1 there and at 2 here.
 */
public static final int[] styleableV2 = { 16842804, 16844159, 2130969208 };
public static final int[] styleableZ2 = { 16842964, 16842973, 16843039, 2130968915, 2130969051, 2130969098, 2130969100, 2130969102, 2130969103, 2130969104, 2130969105, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969118, 2130969121, 2130969307 };
public static final int[] styleableV3 = { 2130969095 };
public static final int[] styleableX3 = { 2130968671 };
/**
 * Ten entries with 2130968834 absent. The entry is 2130968829 + k up to position 4 and 2130968830
 * + k from position 5 to 9.
 */
public static final int[] styleableZ3 = { 2130968829, 2130968830, 2130968831, 2130968832, 2130968833, 2130968835, 2130968836, 2130968837, 2130968838, 2130968839 };
public static final int[] styleableK3 = { 16843039, 2130968609, 2130968623, 2130968652, 2130968655, 2130968656, 2130968915, 2130969265 };
public static final int[] styleableT3 = { 2130969709 };
public static final int[] styleableV3Alt = { 16842754, 16842994, 16843087 };
/**
 * Twenty-five entries. Position k holds 2130969571 + k up to position 21 (2130969592). Position 22
 * holds 2130969594, and the last, 24, holds 2130969596.
 */
public static final int[] styleableZ3Alt = { 2130969571, 2130969572, 2130969573, 2130969574, 2130969575, 2130969576, 2130969577, 2130969578, 2130969579, 2130969580, 2130969581, 2130969582, 2130969583, 2130969584, 2130969585, 2130969586, 2130969587, 2130969588, 2130969589, 2130969590, 2130969591, 2130969592, 2130969594, 2130969595, 2130969596 };
/**
 * Sixteen entries: twelve lower-band values, then four upper-band values starting with 2130968991
 * at position 12.
 */
public static final int[] styleableZ4 = { 16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130968991, 2130969000, 2130969603, 2130969632 };
public static final int[] styleableN4 = { 2130969630 };
/**
 * Sixty-two entries, the longest array here and the only one that accepts positions 41 to 61, such
 * as attrX5. Within its runs of consecutive values the entry follows a formula: for positions 3 to
 * 13 it is 2130968678 + k.
 */
public static final int[] styleableP4 = { 16842766, 16842906, 16843088, 2130968681, 2130968682, 2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968843, 2130968844, 2130968845, 2130968846, 2130968847, 2130968848, 2130968919, 2130968920, 2130968921, 2130968922, 2130968923, 2130968924, 2130968930, 2130968931, 2130968932, 2130968933, 2130968934, 2130968935, 2130968936, 2130969061, 2130969062, 2130969063, 2130969064, 2130969070, 2130969071, 2130969072, 2130969073, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969420, 2130969421, 2130969422, 2130969432, 2130969433, 2130969434, 2130969481, 2130969484, 2130969538, 2130969539, 2130969540, 2130969541, 2130969542, 2130969562, 2130969563, 2130969564 };
/**
 * Three entries. Its first value, 16842804, is also at position 0 in styleableUpper and
 * styleableV2.
 */
public static final int[] styleableY5 = { 16842804, 2130968926, 2130968927 };
}
