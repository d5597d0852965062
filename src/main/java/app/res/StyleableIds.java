/*
 * Pairs arrays of attribute ids with index constants: a constant named styleableX_y holds the
 * index at which the id named y sits in the int array named styleableX. The class only declares
 * constants and has no methods, so its correctness is the agreement between each position and its
 * array, which the compiler does not check. Positions for different arrays are interleaved in
 * declaration order, so find every position of an array by searching for its name followed by an
 * underscore. Inserting, removing or reordering an array entry shifts the index of every later
 * entry, and each position constant under that prefix must be edited to match.
 */
package app.res;

/**
 * Attribute arrays and the positions of single attributes within them. Arrays are named after their
 * leading attribute ids, positions after the array and the attribute they point at
 * (androidXXXX = 0x0101XXXX, attrXXXX = 0x7f04XXXX).
 */
public abstract class StyleableIds {
    /**
     * To read a position, take styleableAndroid0034Android0095[6], which is 16843237. Under the
     * naming rule, 0x010101e5 = 16842752 + 485 = 16843237, so the attribute android01e5 sits at
     * index 6 and this constant is 6.
     */
    public static final int styleableAndroid0034Android0095_android01e5 = 6;
    /**
     * Index 1 of the two-entry styleableAttr005cAttr005d, whose second entry 2130968669 is
     * 0x7f04005d; position 0 of the same array is declared much further down.
     */
    public static final int styleableAttr005cAttr005d_attr005d = 1;
    public static final int styleableAndroid01b7_android01b8 = 1;
    public static final int styleableAndroid011fAttr0024_attr0186 = 6;
    /**
     * Index 33 of styleableAndroid000e: five platform ids fill indices 0 to 4, and 0x7f04019e =
     * 2130968576 + 414 = 2130968990, the entry at index 33. An entry added anywhere before it in
     * that array would leave this and every higher position of that array one too small.
     */
    public static final int styleableAndroid000e_attr019e = 33;
    public static final int styleableAndroid0034Android0095_attr00a5 = 7;
    public static final int styleableAndroid01b7_android01b9 = 2;
    public static final int styleableAndroid011fAttr0024_attr02d3 = 7;
    public static final int styleableAndroid000e_attr019f = 34;
    public static final int styleableAndroid0034Android0095_attr00a6 = 8;
    /**
     * styleableAttr005c has a single entry, so its only valid position is 0; it holds the same id
     * as index 0 of styleableAttr005cAttr005d, but a position is only meaningful for the array its
     * prefix names.
     */
    public static final int styleableAttr005c_attr005c = 0;
    public static final int styleableAndroid01b7_android01ba = 3;
    public static final int styleableAndroid000e_attr01a2 = 35;
    public static final int styleableAndroid0034Android0095_attr00a9 = 9;
    public static final int styleableAndroid01b7_attr0228 = 4;
    /**
     * First position into styleableAndroid0095, where 16842901 is 0x01010095; that array is
     * distinct from styleableAndroid0034Android0095, in which android0095 sits at index 1 instead.
     */
    public static final int styleableAndroid0095_android0095 = 0;
    public static final int styleableAndroid000e_attr01f4 = 36;
    public static final int styleableAndroid0034Android0095_attr00aa = 10;
    /**
     * styleableAttr023b holds 0x7f04023b and then 0x7f040299 (2130969147, 2130969241), giving
     * positions 0 and 1.
     */
    public static final int styleableAttr023b_attr023b = 0;
    public static final int styleableAndroid01b7_attr0234 = 5;
    public static final int styleableAndroid0095_android0096 = 1;
    public static final int styleableAndroid000e_attr01f5 = 37;
    public static final int styleableAndroid0034Android0095_attr00ac = 11;
    public static final int styleableAttr023b_attr0299 = 1;
    public static final int styleableAndroid01b7_attr0235 = 6;
    public static final int styleableAndroid0095_android0097 = 2;
    public static final int styleableAndroid000e_attr01f6 = 38;
    public static final int styleableAndroid0034Android0095_attr00ad = 12;
    public static final int styleableAndroid01b7_attr023c = 7;
    public static final int styleableAndroid0095_android0098 = 3;
    public static final int styleableAndroid000e_attr01f7 = 39;
    public static final int styleableAndroid0034Android0095_attr00ae = 13;
    /**
     * styleableAndroid0109 mixes two platform ids and one attr id: android0109 (16843017) is at
     * index 0, android0200 (16843264) at 1 and attr01e9 (2130969065) at 2.
     */
    public static final int styleableAndroid0109_android0109 = 0;
    public static final int styleableAndroid01b7_attr023d = 8;
    public static final int styleableAndroid0095_android009a = 4;
    public static final int styleableAndroid000e_attr01fc = 40;
    public static final int styleableAndroid0034Android0095_attr00b0 = 14;
    public static final int styleableAndroid0109_android0200 = 1;
    public static final int styleableAndroid01b7_attr0241 = 9;
    public static final int styleableAndroid0095_android009b = 5;
    public static final int styleableAndroid000e_attr01fd = 41;
    public static final int styleableAndroid0034Android0095_attr00b1 = 15;
    public static final int styleableAndroid0109_attr01e9 = 2;
    public static final int styleableAndroid0095_android0161 = 6;
    public static final int styleableAndroid000e_attr01fe = 42;
    public static final int styleableAndroid0034Android0095_attr00b2 = 16;
    /**
     * styleableAttr0089 and styleableAttr0089Other have identical contents, so their positions
     * agree: attr0089 is at 0 and attr0474 (0x7f040474 = 2130969716) is at 1. Each array still has
     * its own pair of constants, and editing either array means editing only the positions
     * carrying that array's prefix.
     */
    public static final int styleableAttr0089_attr0089 = 0;
    public static final int styleableAndroid0095_android0162 = 7;
    public static final int styleableAndroid000e_attr01ff = 43;
    public static final int styleableAndroid0034Android0095_attr00b3 = 17;
    public static final int styleableAttr0049_attr0049 = 0;
    public static final int styleableAttr0089_attr0474 = 1;
    public static final int styleableAndroid0095_android0163 = 8;
    public static final int styleableAndroid000e_attr032b = 44;
    public static final int styleableAndroid0034Android0095_attr00b4 = 18;
    public static final int styleableAttr0049_attr004a = 1;
    public static final int styleableAndroid0095_android0164 = 9;
    public static final int styleableAndroid000e_attr032c = 45;
    public static final int styleableAndroid0034Android0095_attr00b5 = 19;
    public static final int styleableAttr0049_attr004b = 2;
    public static final int styleableAttr0089Other_attr0089 = 0;
    public static final int styleableAndroid0095_android03ac = 10;
    public static final int styleableAndroid000e_attr032d = 46;
    public static final int styleableAndroid0034Android0095_attr00b6 = 20;
    public static final int styleableAttr0049_attr004c = 3;
    public static final int styleableAttr0089Other_attr0474 = 1;
    /**
     * Position 12 is the first attr id in styleableAndroid0095, after twelve platform ids at
     * indices 0 to 11: 0x7f0401dd = 2130968576 + 477 = 2130969053. attr03ef at index 14 is
     * 2130969583.
     */
    public static final int styleableAndroid0095_attr01dd = 12;
    public static final int styleableAndroid000e_attr032e = 47;
    public static final int styleableAndroid0034Android0095_attr00bb = 21;
    public static final int styleableAndroid0095_attr03ef = 14;
    public static final int styleableAndroid000e_attr032f = 48;
    public static final int styleableAndroid0034Android0095_attr00bc = 22;
    /**
     * styleableAndroid0220 holds the single platform id 16843296 (0x01010220), so its one position
     * is 0.
     */
    public static final int styleableAndroid0220_android0220 = 0;
    public static final int styleableAttr037e_attr037e = 0;
    public static final int styleableAndroid000e_attr0339 = 49;
    public static final int styleableAndroid0034Android0095_attr00bd = 23;
    public static final int styleableAttr037e_attr0381 = 1;
    public static final int styleableAttr0421_attr0421 = 0;
    public static final int styleableAndroid000e_attr033a = 50;
    public static final int styleableAndroid0034Android0095_attr00bf = 24;
    /**
     * First position into styleableAndroid00d4, which has 21 entries: six platform ids at indices
     * 0 to 5 and fifteen attr ids at 6 to 20.
     */
    public static final int styleableAndroid00d4_android00d4 = 0;
    public static final int styleableAndroid000e_attr033b = 51;
    public static final int styleableAndroid0034Android0095_attr00ce = 25;
    public static final int styleableAndroid00d4_android01b7 = 1;
    /**
     * styleableAndroid04b6 and styleableAndroid0034Android057f differ only at index 0 (16843958
     * against 16842804). As a result, android057f and attr0298 sit at 1 and 2 in both arrays,
     * under separate constants for each.
     */
    public static final int styleableAndroid04b6_android04b6 = 0;
    /**
     * Positions 0 to 4 of styleableAndroid000e are its five platform ids; attr ids start at index
     * 5 and run to index 64, the last of its 65 entries.
     */
    public static final int styleableAndroid000e_android000e = 0;
    public static final int styleableAndroid000e_attr034c = 52;
    public static final int styleableAndroid0034Android0095_attr00cf = 26;
    public static final int styleableAndroid00d4_android01b8 = 2;
    public static final int styleableAndroid04b6_android057f = 1;
    public static final int styleableAndroid000e_android009a = 1;
    public static final int styleableAndroid000e_attr034d = 53;
    public static final int styleableAndroid0034Android0095_attr00d0 = 27;
    public static final int styleableAndroid00d4_android01b9 = 3;
    public static final int styleableAndroid04b6_attr0298 = 2;
    public static final int styleableAndroid000e_android011f = 2;
    public static final int styleableAndroid000e_attr034e = 54;
    public static final int styleableAndroid0034Android0095_attr00d1 = 28;
    public static final int styleableAndroid00d4_android01ba = 4;
    public static final int styleableAndroid000e_android013f = 3;
    public static final int styleableAndroid000e_attr03a5 = 57;
    public static final int styleableAndroid0034Android0095_attr00d2 = 29;
    public static final int styleableAndroid00d4_android01e5 = 5;
    public static final int styleableAndroid0034Android057f_android0034 = 0;
    public static final int styleableAndroid000e_android0150 = 4;
    public static final int styleableAndroid000e_attr03a6 = 58;
    public static final int styleableAndroid0034Android0095_attr00d3 = 30;
    public static final int styleableAndroid00d4_attr0050 = 6;
    public static final int styleableAndroid0034Android057f_android057f = 1;
    public static final int styleableAndroid000e_attr0071 = 5;
    public static final int styleableAndroid000e_attr03a7 = 59;
    public static final int styleableAndroid0034Android0095_attr00d4 = 31;
    public static final int styleableAndroid00d4_attr0051 = 7;
    public static final int styleableAndroid0034Android057f_attr0298 = 2;
    public static final int styleableAndroid000e_attr0072 = 6;
    public static final int styleableAndroid000e_attr03a8 = 60;
    public static final int styleableAndroid0034Android0095_attr0196 = 32;
    public static final int styleableAndroid00d4_attr0136 = 8;
    public static final int styleableAndroid000e_attr0073 = 7;
    public static final int styleableAndroid000e_attr03a9 = 61;
    /**
     * styleableAndroid011fAndroid0120 is named after its first two entries, 16843039 (0x0101011f)
     * and 16843040 (0x01010120). Its third platform id, android0440 (16843840), is at index 2, and
     * its attr ids take indices 3 to 18.
     */
    public static final int styleableAndroid011fAndroid0120_android011f = 0;
    public static final int styleableAndroid0034Android0095_attr01f9 = 33;
    public static final int styleableAndroid00d4_attr0186 = 9;
    public static final int styleableAttr030b_attr030b = 0;
    public static final int styleableAndroid000e_attr0074 = 8;
    public static final int styleableAndroid000e_attr03c0 = 62;
    public static final int styleableAndroid011fAndroid0120_android0120 = 1;
    public static final int styleableAndroid0034Android0095_attr0206 = 34;
    public static final int styleableAndroid00d4_attr0205 = 10;
    public static final int styleableAttr030b_attr03bc = 1;
    public static final int styleableAndroid000e_attr0075 = 9;
    public static final int styleableAndroid000e_attr03c1 = 63;
    public static final int styleableAndroid011fAndroid0120_android0440 = 2;
    public static final int styleableAndroid0034Android0095_attr020b = 35;
    public static final int styleableAndroid00d4_attr0207 = 11;
    public static final int styleableAttr030b_attr0445 = 2;
    public static final int styleableAndroid000e_attr0076 = 10;
    public static final int styleableAndroid000e_attr03c2 = 64;
    public static final int styleableAndroid011fAndroid0120_attr0050 = 3;
    public static final int styleableAndroid0034Android0095_attr0368 = 36;
    public static final int styleableAndroid00d4_attr0208 = 12;
    public static final int styleableAndroid000e_attr0077 = 11;
    public static final int styleableAndroid011fAndroid0120_attr005e = 4;
    public static final int styleableAndroid0034Android0095_attr037e = 37;
    public static final int styleableAndroid00d4_attr0209 = 13;
    public static final int styleableAttr02c9_attr02c9 = 0;
    public static final int styleableAndroid000e_attr0078 = 12;
    /**
     * styleableAndroid0034Attr0194 starts with 16842804 (0x01010034) and continues with attr0194
     * and attr0195 at indices 1 and 2.
     */
    public static final int styleableAndroid0034Attr0194_android0034 = 0;
    public static final int styleableAndroid011fAndroid0120_attr005f = 5;
    public static final int styleableAndroid0034Android0095_attr0389 = 39;
    public static final int styleableAndroid00d4_attr020c = 14;
    public static final int styleableAndroid000e_attr0079 = 13;
    public static final int styleableAndroid0034Attr0194_attr0194 = 1;
    public static final int styleableAndroid011fAndroid0120_attr0060 = 6;
    public static final int styleableAndroid0034Android0095_attr041c = 40;
    public static final int styleableAndroid00d4_attr020d = 15;
    public static final int styleableAttr0063_attr0063 = 0;
    public static final int styleableAndroid000e_attr007a = 14;
    public static final int styleableAndroid0034Attr0194_attr0195 = 2;
    public static final int styleableAndroid011fAndroid0120_attr0061 = 7;
    public static final int styleableAndroid0034Android0095_attr042b = 41;
    public static final int styleableAndroid00d4_attr0368 = 16;
    public static final int styleableAndroid000e_attr007b = 15;
    public static final int styleableAndroid011fAndroid0120_attr0062 = 8;
    /**
     * Index 19 of styleableAndroid00d4: 0x7f0403b3 = 2130968576 + 947 = 2130969523. Indices 17 and
     * 18 of that array hold 2130969470 and 2130969473.
     */
    public static final int styleableAndroid00d4_attr03b3 = 19;
    public static final int styleableAttr0131_attr0131 = 0;
    public static final int styleableAndroid000e_attr013c = 16;
    public static final int styleableAndroid011fAndroid0120_attr0064 = 9;
    /**
     * styleableAttr00a4 and styleableAttr00a3 both contain attr037b and attr0392, yet at different
     * indices: attr037b is position 4 in styleableAttr00a4 and 1 in styleableAttr00a3, because
     * each array has its own leading entries. Use the constant whose prefix matches the array
     * being read.
     */
    public static final int styleableAttr00a4_attr00a4 = 0;
    public static final int styleableAndroid00d4_attr03b4 = 20;
    public static final int styleableAttr0131_attr0132 = 1;
    public static final int styleableAndroid000e_attr013d = 17;
    public static final int styleableAndroid011fAndroid0120_attr0065 = 10;
    public static final int styleableAttr00a4_attr00b7 = 1;
    public static final int styleableAttr0131_attr0133 = 2;
    public static final int styleableAndroid000e_attr013e = 18;
    public static final int styleableAndroid011fAndroid0120_attr0066 = 11;
    public static final int styleableAttr00a4_attr00b8 = 2;
    public static final int styleableAttr00a3_attr00a3 = 0;
    public static final int styleableAttr0131_attr0134 = 3;
    public static final int styleableAndroid000e_attr013f = 19;
    public static final int styleableAndroid011fAndroid0120_attr01ed = 12;
    public static final int styleableAttr00a4_attr00b9 = 3;
    public static final int styleableAttr00a3_attr037b = 1;
    public static final int styleableAttr0131_attr0135 = 4;
    public static final int styleableAndroid000e_attr0140 = 20;
    public static final int styleableAndroid011fAndroid0120_attr0321 = 13;
    public static final int styleableAttr00a4_attr037b = 4;
    public static final int styleableAttr00a3_attr0392 = 2;
    /**
     * Index 5 of styleableAttr0131 holds attr0137 even though attr0131 is at 0, because the array
     * skips 0x7f040136 (2130968886); position names are therefore not offsets from the array's
     * leading id.
     */
    public static final int styleableAttr0131_attr0137 = 5;
    public static final int styleableAndroid000e_attr0141 = 21;
    public static final int styleableAndroid011fAndroid0120_attr0323 = 14;
    public static final int styleableAttr00a4_attr0390 = 5;
    public static final int styleableAttr0131_attr0138 = 6;
    public static final int styleableAndroid000e_attr018e = 22;
    public static final int styleableAndroid011fAndroid0120_attr0324 = 15;
    public static final int styleableAttr00a4_attr0392 = 6;
    /**
     * Positions into styleableAndroid020d start here at 1. Index 0 holds its platform id 16843277
     * (0x0101020d), and attr014f to attr0152 follow at indices 1 to 4.
     */
    public static final int styleableAndroid020d_attr014f = 1;
    public static final int styleableAttr0131_attr0139 = 7;
    public static final int styleableAndroid000e_attr018f = 23;
    public static final int styleableAndroid011fAndroid0120_attr0327 = 16;
    public static final int styleableAndroid020d_attr0150 = 2;
    public static final int styleableAttr0131_attr013a = 8;
    public static final int styleableAndroid000e_attr0190 = 24;
    public static final int styleableAndroid011fAndroid0120_attr037e = 17;
    /**
     * styleableAttr00ca holds 2130968778 (0x7f0400ca) and 2130968781 (0x7f0400cd) at indices 0 and
     * 1.
     */
    public static final int styleableAttr00ca_attr00ca = 0;
    public static final int styleableAndroid020d_attr0151 = 3;
    public static final int styleableAttr0131_attr013b = 9;
    public static final int styleableAndroid000e_attr0191 = 25;
    public static final int styleableAttr00ca_attr00cd = 1;
    public static final int styleableAndroid020d_attr0152 = 4;
    public static final int styleableAndroid000e_attr0192 = 26;
    public static final int styleableAndroid0034Android0095_android0034 = 0;
    /**
     * attr035a is at index 6 in styleableAndroid020d: 0x7f04035a = 2130968576 + 858 = 2130969434.
     * It comes after 16843277, the four ids attr014f to attr0152 and 2130969362.
     */
    public static final int styleableAndroid020d_attr035a = 6;
    /**
     * styleableAndroid011fAttr0024 shares its lead id 16843039 with
     * styleableAndroid011fAndroid0120 but then diverges, so attr0050 sits at index 4 here and at 3
     * in that array.
     */
    public static final int styleableAndroid011fAttr0024_android011f = 0;
    public static final int styleableAndroid000e_attr0193 = 27;
    public static final int styleableAndroid0034Android0095_android0095 = 1;
    public static final int styleableAttr00cb_attr00cb = 0;
    public static final int styleableAndroid020d_attr0492 = 7;
    public static final int styleableAndroid011fAttr0024_attr0024 = 1;
    public static final int styleableAndroid000e_attr0199 = 28;
    public static final int styleableAndroid0034Android0095_android0098 = 2;
    /**
     * attr02c9 (2130969289) is position 1 in styleableAttr00cb but position 0 in the one-entry
     * styleableAttr02c9.
     */
    public static final int styleableAttr00cb_attr02c9 = 1;
    public static final int styleableAndroid020d_attr0493 = 8;
    public static final int styleableAndroid011fAttr0024_attr0038 = 2;
    public static final int styleableAndroid000e_attr019a = 29;
    public static final int styleableAndroid0034Android0095_android00ab = 3;
    public static final int styleableAttr00cb_attr037c = 2;
    public static final int styleableAndroid020d_attr0494 = 9;
    public static final int styleableAndroid011fAttr0024_attr004d = 3;
    public static final int styleableAndroid000e_attr019b = 30;
    public static final int styleableAndroid0034Android0095_android011f = 4;
    public static final int styleableAndroid011fAttr0024_attr0050 = 4;
    public static final int styleableAndroid000e_attr019c = 31;
    public static final int styleableAndroid0034Android0095_android014f = 5;
    public static final int styleableAttr005cAttr005d_attr005c = 0;
    /**
     * Position 0 of styleableAndroid01b7. Its first four entries are the consecutive platform ids
     * 0x010101b7 to 0x010101ba at indices 0 to 3, followed by six attr ids at 4 to 9.
     */
    public static final int styleableAndroid01b7_android01b7 = 0;
    public static final int styleableAndroid011fAttr0024_attr0051 = 5;
    /**
     * Last declared position; the arrays that give all the positions above their meaning follow.
     */
    public static final int styleableAndroid000e_attr019d = 32;
    /**
     * Entries in this array and in every array below ascend numerically, so platform ids
     * (0x0101....) come before attr ids (0x7f04....). This one has 19 entries, indices 0 to 18.
     */
    public static final int[] styleableAndroid011fAndroid0120 = {
        16843039, 
        16843040, 
        16843840, 
        2130968656, 
        2130968670, 
        2130968671, 
        2130968672, 
        2130968673, 
        2130968674, 
        2130968676, 
        2130968677, 
        2130968678, 
        2130969069, 
        2130969377, 
        2130969379, 
        2130969380, 
        2130969383, 
        2130969470, 
        2130969473
    };
    /**
     * 42 entries: seven platform ids at indices 0 to 6, then attr ids from 2130968741 (attr00a5,
     * index 7) to 2130969643 (attr042b, index 41).
     */
    public static final int[] styleableAndroid0034Android0095 = {
        16842804, 
        16842901, 
        16842904, 
        16842923, 
        16843039, 
        16843087, 
        16843237, 
        2130968741, 
        2130968742, 
        2130968745, 
        2130968746, 
        2130968748, 
        2130968749, 
        2130968750, 
        2130968752, 
        2130968753, 
        2130968754, 
        2130968755, 
        2130968756, 
        2130968757, 
        2130968758, 
        2130968763, 
        2130968764, 
        2130968765, 
        2130968767, 
        2130968782, 
        2130968783, 
        2130968784, 
        2130968785, 
        2130968786, 
        2130968787, 
        2130968788, 
        2130968982, 
        2130969081, 
        2130969094, 
        2130969099, 
        2130969448, 
        2130969470, 
        2130969473, 
        2130969481, 
        2130969628, 
        2130969643
    };
    /**
     * Seven attr ids; attr037b and attr0392, at indices 4 and 6 here, also appear in
     * styleableAttr00a3 at indices 1 and 2.
     */
    public static final int[] styleableAttr00a4 = {
        2130968740, 
        2130968759, 
        2130968760, 
        2130968761, 
        2130969467, 
        2130969488, 
        2130969490
    };
    public static final int[] styleableAttr00ca = {
        2130968778, 
        2130968781
    };
    public static final int[] styleableAttr00cb = {
        2130968779, 
        2130969289, 
        2130969468
    };
    /**
     * Two consecutive attr ids; styleableAttr005c below repeats only the first.
     */
    public static final int[] styleableAttr005cAttr005d = {
        2130968668, 
        2130968669
    };
    public static final int[] styleableAttr005c = {
        2130968668
    };
    public static final int[] styleableAttr023b = {
        2130969147, 
        2130969241
    };
    public static final int[] styleableAndroid0109 = {
        16843017, 
        16843264, 
        2130969065
    };
    /**
     * Four consecutive attr ids, 0x7f040049 to 0x7f04004c, at positions 0 to 3.
     */
    public static final int[] styleableAttr0049 = {
        2130968649, 
        2130968650, 
        2130968651, 
        2130968652
    };
    public static final int[] styleableAndroid0220 = {
        16843296
    };
    /**
     * 21 entries; 16843237 at index 5 is the same platform id as index 6 of
     * styleableAndroid0034Android0095.
     */
    public static final int[] styleableAndroid00d4 = {
        16842964, 
        16843191, 
        16843192, 
        16843193, 
        16843194, 
        16843237, 
        2130968656, 
        2130968657, 
        2130968886, 
        2130968966, 
        2130969093, 
        2130969095, 
        2130969096, 
        2130969097, 
        2130969100, 
        2130969101, 
        2130969448, 
        2130969470, 
        2130969473, 
        2130969523, 
        2130969524
    };
    public static final int[] styleableAttr00a3 = {
        2130968739, 
        2130969467, 
        2130969490
    };
    /**
     * Ten entries: one platform id, then nine attr ids.
     */
    public static final int[] styleableAndroid020d = {
        16843277, 
        2130968911, 
        2130968912, 
        2130968913, 
        2130968914, 
        2130969362, 
        2130969434, 
        2130969746, 
        2130969747, 
        2130969748
    };
    /**
     * Ten entries; platform ids 16843191 to 16843194 are consecutive, the same four that fill
     * indices 1 to 4 of styleableAndroid00d4.
     */
    public static final int[] styleableAndroid01b7 = {
        16843191, 
        16843192, 
        16843193, 
        16843194, 
        2130969128, 
        2130969140, 
        2130969141, 
        2130969148, 
        2130969149, 
        2130969153
    };
    public static final int[] styleableAttr0089 = {
        2130968713, 
        2130969716
    };
    /**
     * Same two ids as styleableAttr0089, kept as a separate array with its own name and positions.
     */
    public static final int[] styleableAttr0089Other = {
        2130968713, 
        2130969716
    };
    public static final int[] styleableAttr037e = {
        2130969470, 
        2130969473
    };
    /**
     * Three entries; only index 0 differs from styleableAndroid0034Android057f.
     */
    public static final int[] styleableAndroid04b6 = {
        16843958, 
        16844159, 
        2130969240
    };
    public static final int[] styleableAndroid0034Android057f = {
        16842804, 
        16844159, 
        2130969240
    };
    public static final int[] styleableAttr030b = {
        2130969355, 
        2130969532, 
        2130969669
    };
    public static final int[] styleableAttr02c9 = {
        2130969289
    };
    public static final int[] styleableAttr0063 = {
        2130968675
    };
    /**
     * Ten attr ids from 0x7f040131 to 0x7f04013b with 0x7f040136 left out. Every position from
     * attr0137 on is therefore one less than its offset from attr0131; for example, attr013b is
     * offset 10 but position 9.
     */
    public static final int[] styleableAttr0131 = {
        2130968881, 
        2130968882, 
        2130968883, 
        2130968884, 
        2130968885, 
        2130968887, 
        2130968888, 
        2130968889, 
        2130968890, 
        2130968891
    };
    /**
     * Eight entries: one platform id followed by seven attr ids that are not consecutive.
     */
    public static final int[] styleableAndroid011fAttr0024 = {
        16843039, 
        2130968612, 
        2130968632, 
        2130968653, 
        2130968656, 
        2130968657, 
        2130968966, 
        2130969299
    };
    /**
     * 16 entries: twelve platform ids at indices 0 to 11, then four attr ids at 12 to 15.
     */
    public static final int[] styleableAndroid0095 = {
        16842901, 
        16842902, 
        16842903, 
        16842904, 
        16842906, 
        16842907, 
        16843105, 
        16843106, 
        16843107, 
        16843108, 
        16843692, 
        16844165, 
        2130969053, 
        2130969062, 
        2130969583, 
        2130969638
    };
    public static final int[] styleableAttr0421 = {
        2130969633
    };
    /**
     * 65 entries, the largest array here: five platform ids at indices 0 to 4 and sixty attr ids
     * at 5 to 64. The highest position constant under this prefix is 64, the last index.
     */
    public static final int[] styleableAndroid000e = {
        16842766, 
        16842906, 
        16843039, 
        16843071, 
        16843088, 
        2130968689, 
        2130968690, 
        2130968691, 
        2130968692, 
        2130968693, 
        2130968694, 
        2130968695, 
        2130968696, 
        2130968697, 
        2130968698, 
        2130968699, 
        2130968892, 
        2130968893, 
        2130968894, 
        2130968895, 
        2130968896, 
        2130968897, 
        2130968974, 
        2130968975, 
        2130968976, 
        2130968977, 
        2130968978, 
        2130968979, 
        2130968985, 
        2130968986, 
        2130968987, 
        2130968988, 
        2130968989, 
        2130968990, 
        2130968991, 
        2130968994, 
        2130969076, 
        2130969077, 
        2130969078, 
        2130969079, 
        2130969084, 
        2130969085, 
        2130969086, 
        2130969087, 
        2130969387, 
        2130969388, 
        2130969389, 
        2130969390, 
        2130969391, 
        2130969401, 
        2130969402, 
        2130969403, 
        2130969420, 
        2130969421, 
        2130969422, 
        2130969470, 
        2130969473, 
        2130969509, 
        2130969510, 
        2130969511, 
        2130969512, 
        2130969513, 
        2130969536, 
        2130969537, 
        2130969538
    };
    /**
     * Three entries, named after 16842804 (0x01010034) and 2130968980 (0x7f040194).
     */
    public static final int[] styleableAndroid0034Attr0194 = {
        16842804, 
        2130968980, 
        2130968981
    };
}
