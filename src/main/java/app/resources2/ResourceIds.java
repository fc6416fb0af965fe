/*
 * Declares fixed tables of int ids as public static final arrays, and for some of them int
 * constants whose value equals a position in the array with the same number. A reader takes an
 * array whole and picks one entry with the matching constant, so ATTRS_11[ATTRS_11_INDEX_3] yields
 * 2130968934. No method, shared mutable state or call order links the tables: each array is built
 * once when the class is initialized, and each position constant is a plain literal. The same id
 * often sits in several arrays at different positions, so a position constant is valid only for
 * the array whose number it carries.
 */
package app.resources2;

/**
 * Attribute id arrays for styled views. Each array is followed by the
 * positions of the entries that are read from it.
 */
public final class ResourceIds {
    /**
     * Holds 29 ids in ascending order and has no position constants, so a reader needs a literal
     * index from 0 to 28; index 29 throws ArrayIndexOutOfBoundsException. Its first two ids,
     * 2130968645 and 2130968652, are also the first two of ATTRS_5. Positions 0 and 1 therefore
     * match between the two arrays, but from position 2 on they differ: here it is 2130968653, in
     * ATTRS_5 it is 2130968791.
     */
    public static final int[] ATTRS_1 = new int[] {
        2130968645, 2130968652, 2130968653, 2130968832, 2130968833, 2130968834, 2130968835, 2130968836,
        2130968837, 2130968875, 2130968907, 2130968908, 2130968934, 2130969023, 2130969030, 2130969042,
        2130969043, 2130969046, 2130969065, 2130969091, 2130969208, 2130969315, 2130969367, 2130969375,
        2130969376, 2130969550, 2130969554, 2130969670, 2130969682
    };
    /**
     * A single entry, 16842931, so only index 0 is valid. ATTRS_40 and ATTRS_62 also start with
     * this id, which puts it at position 0 in all three arrays.
     */
    public static final int[] ATTRS_2 = new int[] {
        16842931
    };
    /**
     * The single id 16843071 is also entry 0 of ATTRS_25 and entry 3 of ATTRS_120.
     * ATTRS_120_INDEX_3 reaches it there, but that constant would be out of range on this
     * one-entry array.
     */
    public static final int[] ATTRS_3 = new int[] {
        16843071
    };
    /**
     * Has length 0, so a loop over it runs zero times and reading any index, even 0, throws
     * ArrayIndexOutOfBoundsException. No position constants can apply to it.
     */
    public static final int[] ATTRS_4 = new int[] {
    };
    /**
     * Six ids. All but 2130968791 also appear in ATTRS_1, at positions 0, 1, 13, 26 and 28 there,
     * against 0, 1, 3, 4 and 5 here. An index taken from one array cannot be reused on the other.
     */
    public static final int[] ATTRS_5 = new int[] {
        2130968645, 2130968652, 2130968791, 2130969023, 2130969554, 2130969682
    };
    public static final int[] ATTRS_6 = new int[] {
        2130968955, 2130969079
    };
    /**
     * Eight ids and no constants. Its first id, 16842994, is also entry 1 of both ATTRS_116 and
     * ATTRS_130.
     */
    public static final int[] ATTRS_7 = new int[] {
        16842994, 2130968710, 2130968711, 2130969197, 2130969198, 2130969311, 2130969508, 2130969510
    };
    /**
     * Same six ids in the same order as ATTRS_111, but each initializer creates its own array. So
     * ATTRS_8 == ATTRS_111 is false while Arrays.equals on them is true, and writing an element of
     * one leaves the other unchanged.
     */
    public static final int[] ATTRS_8 = new int[] {
        16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    /**
     * 16843161 is entry 1 here but entry 0 of ATTRS_10 and of ATTRS_112. The same id needs index 1
     * in this array and index 0 in the other two.
     */
    public static final int[] ATTRS_9 = new int[] {
        16842960, 16843161
    };
    public static final int[] ATTRS_10 = new int[] {
        16843161, 16843849, 16843850, 16843851
    };
    /**
     * Eight ids, and constants ATTRS_11_INDEX_0 to ATTRS_11_INDEX_7 name every position. Inserting
     * or removing an id means renumbering every constant after that point.
     */
    public static final int[] ATTRS_11 = new int[] {
        16842964, 16843919, 16844096, 2130968934, 2130968956, 2130969187, 2130969188, 2130969544
    };
    /**
     * Each position constant is a static final int with a literal value, so Java copies it into
     * any class that reads it at compile time. After changing a value here, those classes must be
     * recompiled or they keep the old position.
     */
    public static final int ATTRS_11_INDEX_0 = 0;
    public static final int ATTRS_11_INDEX_1 = 1;
    public static final int ATTRS_11_INDEX_2 = 2;
    /**
     * Selects 2130968934. That id also sits at index 1 of ATTRS_21, ATTRS_43 and ATTRS_89, index 3
     * of ATTRS_91, index 4 of ATTRS_45, index 6 of ATTRS_108 and index 9 of ATTRS_68. Using this
     * constant on those arrays would fetch a different id or go out of range.
     */
    public static final int ATTRS_11_INDEX_3 = 3;
    public static final int ATTRS_11_INDEX_4 = 4;
    public static final int ATTRS_11_INDEX_5 = 5;
    public static final int ATTRS_11_INDEX_6 = 6;
    public static final int ATTRS_11_INDEX_7 = 7;
    public static final int[] ATTRS_12 = new int[] {
        2130969538, 2130969539, 2130969541, 2130969542
    };
    /**
     * Two consecutive ids, 2130969184 then 2130969185. Both positions are named by the constants
     * that follow.
     */
    public static final int[] ATTRS_13 = new int[] {
        2130969184, 2130969185
    };
    public static final int ATTRS_13_INDEX_0 = 0;
    public static final int ATTRS_13_INDEX_1 = 1;
    public static final int[] ATTRS_14 = new int[] {
        16843033, 2130969529, 2130969668, 2130969669
    };
    public static final int[] ATTRS_15 = new int[] {
        16843074, 2130969663, 2130969664, 2130969665
    };
    public static final int[] ATTRS_16 = new int[] {
        16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
    };
    /**
     * 22 ids and no constants. Its last six are 2130969002, 2130969011, 2130969114, 2130969190,
     * 2130969605 and 2130969639, at positions 16 to 21. ATTRS_118 holds four of them, without
     * 2130969114 and 2130969190, at positions 12 to 15.
     */
    public static final int[] ATTRS_17 = new int[] {
        16842804, 2130968639, 2130968640, 2130968641, 2130968642, 2130968643, 2130968916, 2130968917,
        2130968918, 2130968920, 2130968922, 2130968923, 2130968924, 2130968925, 2130968937, 2130968980,
        2130969002, 2130969011, 2130969114, 2130969190, 2130969605, 2130969639
    };
    /**
     * The largest array in the file, with ascending ids and no constants. Every read of it needs a
     * literal index checked against this initializer, and adding an id in the middle shifts every
     * later index.
     */
    public static final int[] ATTRS_18 = new int[] {
        16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583,
        2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592,
        2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600,
        2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608,
        2130968609, 2130968610, 2130968614, 2130968619, 2130968620, 2130968621, 2130968622, 2130968638,
        2130968680, 2130968703, 2130968704, 2130968705, 2130968706, 2130968707, 2130968713, 2130968714,
        2130968740, 2130968749, 2130968799, 2130968800, 2130968801, 2130968802, 2130968803, 2130968804,
        2130968805, 2130968813, 2130968814, 2130968821, 2130968847, 2130968899, 2130968905, 2130968906,
        2130968909, 2130968911, 2130968927, 2130968929, 2130968931, 2130968932, 2130968933, 2130969042,
        2130969059, 2130969193, 2130969194, 2130969195, 2130969196, 2130969199, 2130969200, 2130969201,
        2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969342, 2130969343,
        2130969344, 2130969366, 2130969368, 2130969387, 2130969390, 2130969391, 2130969392, 2130969416,
        2130969417, 2130969429, 2130969430, 2130969520, 2130969521, 2130969561, 2130969616, 2130969618,
        2130969619, 2130969620, 2130969622, 2130969623, 2130969624, 2130969625, 2130969633, 2130969634,
        2130969684, 2130969685, 2130969686, 2130969687, 2130969723, 2130969737, 2130969738, 2130969739,
        2130969740, 2130969741, 2130969742, 2130969743, 2130969744, 2130969745, 2130969746
    };
    public static final int[] ATTRS_19 = new int[] {
        2130968646, 2130968656, 2130968658, 2130969044, 2130969259, 2130969322, 2130969722
    };
    /**
     * Nine ids. Constants cover positions 1 to 8 only; position 0, holding 16843065, has none, so
     * code reading it must use the literal 0.
     */
    public static final int[] ATTRS_20 = new int[] {
        16843065, 2130969028, 2130969066, 2130969272, 2130969501, 2130969503, 2130969700, 2130969703,
        2130969705
    };
    /**
     * ATTRS_20[ATTRS_20_INDEX_1] reads 2130969028, the id right after the unnamed first entry.
     */
    public static final int ATTRS_20_INDEX_1 = 1;
    public static final int ATTRS_20_INDEX_2 = 2;
    public static final int ATTRS_20_INDEX_3 = 3;
    public static final int ATTRS_20_INDEX_4 = 4;
    public static final int ATTRS_20_INDEX_5 = 5;
    public static final int ATTRS_20_INDEX_6 = 6;
    public static final int ATTRS_20_INDEX_7 = 7;
    public static final int ATTRS_20_INDEX_8 = 8;
    /**
     * Eleven ids, all named by constants 0 to 10. Positions 8, 9 and 10 hold 2130969334,
     * 2130969336 and 2130969337. ATTRS_23 has the same three at 12 to 14, and ATTRS_54 at 0 to 2.
     */
    public static final int[] ATTRS_21 = new int[] {
        2130968654, 2130968934, 2130968968, 2130968969, 2130968970, 2130968971, 2130968972, 2130969031,
        2130969334, 2130969336, 2130969337
    };
    public static final int ATTRS_21_INDEX_0 = 0;
    public static final int ATTRS_21_INDEX_1 = 1;
    public static final int ATTRS_21_INDEX_2 = 2;
    public static final int ATTRS_21_INDEX_3 = 3;
    public static final int ATTRS_21_INDEX_4 = 4;
    public static final int ATTRS_21_INDEX_5 = 5;
    public static final int ATTRS_21_INDEX_6 = 6;
    public static final int ATTRS_21_INDEX_7 = 7;
    /**
     * ATTRS_21[ATTRS_21_INDEX_8] gives 2130969334, and ATTRS_23[ATTRS_23_INDEX_12] gives the same
     * id. The constants are not interchangeable: 12 is past the end of this 11-entry array, and
     * ATTRS_23[8] is 2130968671.
     */
    public static final int ATTRS_21_INDEX_8 = 8;
    public static final int ATTRS_21_INDEX_9 = 9;
    public static final int ATTRS_21_INDEX_10 = 10;
    public static final int[] ATTRS_22 = new int[] {
        2130969086
    };
    /**
     * 18 ids. Constants name positions 0 to 16, while position 17, the last, holding 2130969438,
     * has none. Index 18 is out of range.
     */
    public static final int[] ATTRS_23 = new int[] {
        16843039, 16843840, 2130968654, 2130968665, 2130968666, 2130968667, 2130968668, 2130968669,
        2130968671, 2130968672, 2130968673, 2130969017, 2130969334, 2130969336, 2130969337, 2130969340,
        2130969435, 2130969438
    };
    public static final int ATTRS_23_INDEX_0 = 0;
    public static final int ATTRS_23_INDEX_1 = 1;
    public static final int ATTRS_23_INDEX_2 = 2;
    public static final int ATTRS_23_INDEX_3 = 3;
    public static final int ATTRS_23_INDEX_4 = 4;
    public static final int ATTRS_23_INDEX_5 = 5;
    public static final int ATTRS_23_INDEX_6 = 6;
    public static final int ATTRS_23_INDEX_7 = 7;
    public static final int ATTRS_23_INDEX_8 = 8;
    public static final int ATTRS_23_INDEX_9 = 9;
    public static final int ATTRS_23_INDEX_10 = 10;
    public static final int ATTRS_23_INDEX_11 = 11;
    /**
     * ATTRS_23[ATTRS_23_INDEX_12] yields 2130969334. That is the first of the run 2130969334,
     * 2130969336, 2130969337, 2130969340 filling positions 12 to 15, which ATTRS_54 holds at 0 to
     * 3.
     */
    public static final int ATTRS_23_INDEX_12 = 12;
    public static final int ATTRS_23_INDEX_13 = 13;
    public static final int ATTRS_23_INDEX_14 = 14;
    public static final int ATTRS_23_INDEX_15 = 15;
    public static final int ATTRS_23_INDEX_16 = 16;
    public static final int[] ATTRS_24 = new int[] {
        2130968623
    };
    /**
     * Thirteen ids with only position 3 named. Position 0 is 16843071, the sole id of ATTRS_3.
     */
    public static final int[] ATTRS_25 = new int[] {
        16843071, 16843072, 2130968718, 2130968719, 2130968720, 2130968722, 2130968723, 2130968724,
        2130968838, 2130968839, 2130968841, 2130968842, 2130968844
    };
    /**
     * Counting from 0 over 16843071, 16843072, 2130968718, 2130968719 gives 2130968719 as the
     * entry read through this constant.
     */
    public static final int ATTRS_25_INDEX_3 = 3;
    /**
     * 42 ids, so valid indices run 0 to 41. Constants name 0 to 37 and 39 to 41; position 38,
     * holding 2130969438, has no constant. An id added before position 38 moves that gap as well
     * as the named positions.
     */
    public static final int[] ATTRS_26 = new int[] {
        16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968743, 2130968744,
        2130968747, 2130968748, 2130968750, 2130968751, 2130968752, 2130968754, 2130968755, 2130968756,
        2130968757, 2130968758, 2130968759, 2130968760, 2130968765, 2130968766, 2130968767, 2130968769,
        2130968784, 2130968785, 2130968786, 2130968787, 2130968788, 2130968789, 2130968790, 2130968947,
        2130969029, 2130969047, 2130969051, 2130969403, 2130969435, 2130969438, 2130969505, 2130969635,
        2130969644
    };
    public static final int ATTRS_26_INDEX_0 = 0;
    public static final int ATTRS_26_INDEX_1 = 1;
    public static final int ATTRS_26_INDEX_2 = 2;
    public static final int ATTRS_26_INDEX_3 = 3;
    public static final int ATTRS_26_INDEX_4 = 4;
    public static final int ATTRS_26_INDEX_5 = 5;
    public static final int ATTRS_26_INDEX_6 = 6;
    public static final int ATTRS_26_INDEX_7 = 7;
    public static final int ATTRS_26_INDEX_8 = 8;
    public static final int ATTRS_26_INDEX_9 = 9;
    public static final int ATTRS_26_INDEX_10 = 10;
    public static final int ATTRS_26_INDEX_11 = 11;
    public static final int ATTRS_26_INDEX_12 = 12;
    public static final int ATTRS_26_INDEX_13 = 13;
    public static final int ATTRS_26_INDEX_14 = 14;
    public static final int ATTRS_26_INDEX_15 = 15;
    public static final int ATTRS_26_INDEX_16 = 16;
    public static final int ATTRS_26_INDEX_17 = 17;
    public static final int ATTRS_26_INDEX_18 = 18;
    public static final int ATTRS_26_INDEX_19 = 19;
    public static final int ATTRS_26_INDEX_20 = 20;
    public static final int ATTRS_26_INDEX_21 = 21;
    public static final int ATTRS_26_INDEX_22 = 22;
    public static final int ATTRS_26_INDEX_23 = 23;
    public static final int ATTRS_26_INDEX_24 = 24;
    public static final int ATTRS_26_INDEX_25 = 25;
    public static final int ATTRS_26_INDEX_26 = 26;
    public static final int ATTRS_26_INDEX_27 = 27;
    public static final int ATTRS_26_INDEX_28 = 28;
    public static final int ATTRS_26_INDEX_29 = 29;
    public static final int ATTRS_26_INDEX_30 = 30;
    public static final int ATTRS_26_INDEX_31 = 31;
    public static final int ATTRS_26_INDEX_32 = 32;
    public static final int ATTRS_26_INDEX_33 = 33;
    public static final int ATTRS_26_INDEX_34 = 34;
    public static final int ATTRS_26_INDEX_35 = 35;
    public static final int ATTRS_26_INDEX_36 = 36;
    public static final int ATTRS_26_INDEX_37 = 37;
    /**
     * ATTRS_26[ATTRS_26_INDEX_39] yields 2130969505. It is found by counting the sixth row of the
     * initializer from position 33, where 2130969029 sits.
     */
    public static final int ATTRS_26_INDEX_39 = 39;
    public static final int ATTRS_26_INDEX_40 = 40;
    /**
     * Names the last position, 2130969644. Any constant of 42 or more would be out of range for
     * this 42-entry array.
     */
    public static final int ATTRS_26_INDEX_41 = 41;
    /**
     * Seven ids, all named. 2130969431 at position 4 and 2130969512 at position 6 are positions 1
     * and 2 of ATTRS_69, so neither constant carries over between the two arrays.
     */
    public static final int[] ATTRS_27 = new int[] {
        2130968742, 2130968761, 2130968762, 2130968763, 2130969431, 2130969511, 2130969512
    };
    public static final int ATTRS_27_INDEX_0 = 0;
    public static final int ATTRS_27_INDEX_1 = 1;
    public static final int ATTRS_27_INDEX_2 = 2;
    public static final int ATTRS_27_INDEX_3 = 3;
    public static final int ATTRS_27_INDEX_4 = 4;
    public static final int ATTRS_27_INDEX_5 = 5;
    public static final int ATTRS_27_INDEX_6 = 6;
    /**
     * Three ids, all named by constants 0 to 2.
     */
    public static final int[] ATTRS_28 = new int[] {
        2130969068, 2130969071, 2130969076
    };
    public static final int ATTRS_28_INDEX_0 = 0;
    public static final int ATTRS_28_INDEX_1 = 1;
    public static final int ATTRS_28_INDEX_2 = 2;
    public static final int[] ATTRS_29 = new int[] {
        2130968780, 2130968783
    };
    public static final int ATTRS_29_INDEX_0 = 0;
    public static final int ATTRS_29_INDEX_1 = 1;
    /**
     * 2130969251 is entry 1 here, read through ATTRS_30_INDEX_1, and entry 0 of ATTRS_97, read
     * through ATTRS_97_INDEX_0.
     */
    public static final int[] ATTRS_30 = new int[] {
        2130968781, 2130969251, 2130969432
    };
    public static final int ATTRS_30_INDEX_0 = 0;
    public static final int ATTRS_30_INDEX_1 = 1;
    public static final int ATTRS_30_INDEX_2 = 2;
    /**
     * Twenty ids and no constants. Entries 2130968958 to 2130968964 are consecutive, so inserting
     * one there shifts seven or more positions at once.
     */
    public static final int[] ATTRS_31 = new int[] {
        2130968795, 2130968796, 2130968845, 2130968958, 2130968959, 2130968960, 2130968961, 2130968962,
        2130968963, 2130968964, 2130968967, 2130969013, 2130969262, 2130969411, 2130969413, 2130969545,
        2130969670, 2130969672, 2130969673, 2130969683
    };
    public static final int[] ATTRS_32 = new int[] {
        2130969122, 2130969123
    };
    public static final int[] ATTRS_33 = new int[] {
        16843173, 16843551, 16844359, 2130968624, 2130969110
    };
    public static final int[] ATTRS_34 = new int[] {
        16843015, 2130968708, 2130968715, 2130968716
    };
    /**
     * A long table with no constants. Its upper part is a run of ids from 2130969124 to
     * 2130969182, which ATTRS_36, ATTRS_38 and ATTRS_60 share in part. Each of them leaves out a
     * different set of ids, so no index inside that run matches across them.
     */
    public static final int[] ATTRS_35 = new int[] {
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
        16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
        16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968627, 2130968628,
        2130968660, 2130968661, 2130968662, 2130968736, 2130968827, 2130968828, 2130968915, 2130968982,
        2130968983, 2130968984, 2130968985, 2130968986, 2130968987, 2130968988, 2130968989, 2130968990,
        2130968991, 2130968992, 2130968993, 2130968994, 2130968996, 2130968997, 2130968998, 2130968999,
        2130969000, 2130969019, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129,
        2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137,
        2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145,
        2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153,
        2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161,
        2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169,
        2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178,
        2130969179, 2130969182, 2130969186, 2130969305, 2130969306, 2130969350, 2130969359, 2130969364,
        2130969380, 2130969381, 2130969382, 2130969708, 2130969710, 2130969712, 2130969728
    };
    /**
     * Starts with 16842948 like ATTRS_35, ATTRS_38 and ATTRS_60, but the following ids differ:
     * here they are 16842965 to 16842969. Positions after 0 do not line up with those arrays.
     */
    public static final int[] ATTRS_36 = new int[] {
        16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
        16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
        16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968660, 2130968661, 2130968662,
        2130968736, 2130968773, 2130968774, 2130968775, 2130968776, 2130968777, 2130968824, 2130968827,
        2130968828, 2130968982, 2130968983, 2130968984, 2130968985, 2130968986, 2130968987, 2130968988,
        2130968989, 2130968990, 2130968991, 2130968992, 2130968993, 2130968994, 2130968996, 2130968997,
        2130968998, 2130968999, 2130969000, 2130969019, 2130969116, 2130969124, 2130969125, 2130969126,
        2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134,
        2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142,
        2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150,
        2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158,
        2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166,
        2130969167, 2130969168, 2130969169, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175,
        2130969176, 2130969177, 2130969178, 2130969179, 2130969182, 2130969183, 2130969186
    };
    public static final int[] ATTRS_37 = new int[] {
        2130968830, 2130969363
    };
    /**
     * Its run from 2130969124 leaves out 2130969142 and 2130969165, both present in ATTRS_35. Each
     * omission moves the following entries one place earlier than in that array.
     */
    public static final int[] ATTRS_38 = new int[] {
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
        16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
        16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
        2130968627, 2130968628, 2130968660, 2130968661, 2130968662, 2130968736, 2130968823, 2130968827,
        2130968828, 2130968890, 2130968915, 2130968982, 2130968983, 2130968984, 2130968985, 2130968986,
        2130968987, 2130968988, 2130968989, 2130968990, 2130968991, 2130968992, 2130968993, 2130968994,
        2130968996, 2130968997, 2130968998, 2130968999, 2130969000, 2130969019, 2130969124, 2130969125,
        2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133,
        2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141,
        2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150,
        2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158,
        2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969166, 2130969167,
        2130969168, 2130969169, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176,
        2130969177, 2130969178, 2130969179, 2130969182, 2130969186, 2130969305, 2130969306, 2130969350,
        2130969359, 2130969364, 2130969382, 2130969710, 2130969712
    };
    public static final int[] ATTRS_39 = new int[] {
        2130969109, 2130969543
    };
    /**
     * Holds 2130969170, 2130969180 and 2130969181, which all four long runs in ATTRS_35, ATTRS_36,
     * ATTRS_38 and ATTRS_60 leave out. Its first id, 16842931, matches ATTRS_2.
     */
    public static final int[] ATTRS_40 = new int[] {
        16842931, 2130969119, 2130969120, 2130969121, 2130969170, 2130969180, 2130969181
    };
    public static final int[] ATTRS_41 = new int[] {
        2130968636, 2130968869, 2130968870, 2130968871, 2130968872, 2130968873, 2130968874, 2130968876,
        2130968877, 2130968878, 2130969270
    };
    public static final int[] ATTRS_42 = new int[] {
        2130968633, 2130968634, 2130968659, 2130968798, 2130968921, 2130969016, 2130969519, 2130969651
    };
    /**
     * Six ids. Constants name 0 and 2 to 5, while position 1, holding 2130968934, has none.
     */
    public static final int[] ATTRS_43 = new int[] {
        2130968794, 2130968934, 2130968965, 2130969029, 2130969505, 2130969509
    };
    public static final int ATTRS_43_INDEX_0 = 0;
    public static final int ATTRS_43_INDEX_2 = 2;
    public static final int ATTRS_43_INDEX_3 = 3;
    public static final int ATTRS_43_INDEX_4 = 4;
    public static final int ATTRS_43_INDEX_5 = 5;
    /**
     * 2130968663 is entry 0 both here and in the one-entry ATTRS_46, so the two INDEX_0 constants
     * pick the same id from their own arrays.
     */
    public static final int[] ATTRS_44 = new int[] {
        2130968663, 2130968664
    };
    public static final int ATTRS_44_INDEX_0 = 0;
    public static final int ATTRS_44_INDEX_1 = 1;
    /**
     * Seventeen ids. Constants name 0 to 12 and then 15 and 16; positions 13 and 14, holding
     * 2130969435 and 2130969438, have none.
     */
    public static final int[] ATTRS_45 = new int[] {
        16842766, 2130968654, 2130968655, 2130968679, 2130968934, 2130968947, 2130968973, 2130968974,
        2130969029, 2130969045, 2130969261, 2130969374, 2130969403, 2130969435, 2130969438, 2130969505,
        2130969719
    };
    public static final int ATTRS_45_INDEX_0 = 0;
    public static final int ATTRS_45_INDEX_1 = 1;
    public static final int ATTRS_45_INDEX_2 = 2;
    public static final int ATTRS_45_INDEX_3 = 3;
    public static final int ATTRS_45_INDEX_4 = 4;
    public static final int ATTRS_45_INDEX_5 = 5;
    public static final int ATTRS_45_INDEX_6 = 6;
    public static final int ATTRS_45_INDEX_7 = 7;
    public static final int ATTRS_45_INDEX_8 = 8;
    public static final int ATTRS_45_INDEX_9 = 9;
    public static final int ATTRS_45_INDEX_10 = 10;
    public static final int ATTRS_45_INDEX_11 = 11;
    public static final int ATTRS_45_INDEX_12 = 12;
    public static final int ATTRS_45_INDEX_15 = 15;
    /**
     * Names the last entry, 2130969719. A seventeenth constant would exceed the array.
     */
    public static final int ATTRS_45_INDEX_16 = 16;
    public static final int[] ATTRS_46 = new int[] {
        2130968663
    };
    public static final int ATTRS_46_INDEX_0 = 0;
    public static final int[] ATTRS_47 = new int[] {
        2130969100, 2130969191
    };
    public static final int ATTRS_47_INDEX_0 = 0;
    public static final int ATTRS_47_INDEX_1 = 1;
    public static final int[] ATTRS_48 = new int[] {
        2130969003, 2130969004, 2130969005, 2130969006, 2130969007, 2130969008, 2130969009
    };
    public static final int[] ATTRS_49 = new int[] {
        16844082, 16844083, 16844095, 16844143, 16844144, 2130969001, 2130969010, 2130969011, 2130969012,
        2130969717
    };
    /**
     * Three ids, all named. Position 2 holds 2130969014.
     */
    public static final int[] ATTRS_50 = new int[] {
        16843017, 16843264, 2130969014
    };
    public static final int ATTRS_50_INDEX_0 = 0;
    public static final int ATTRS_50_INDEX_1 = 1;
    public static final int ATTRS_50_INDEX_2 = 2;
    public static final int[] ATTRS_51 = new int[] {
        16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
        16844049, 16844050, 16844051
    };
    public static final int[] ATTRS_52 = new int[] {
        16843173, 16844052
    };
    public static final int[] ATTRS_53 = new int[] {
        2130968626, 2130968674, 2130968702, 2130968846, 2130968866, 2130969060, 2130969061, 2130969062,
        2130969063, 2130969332, 2130969405, 2130969406, 2130969407, 2130969730
    };
    /**
     * Four ids, with positions 0 to 2 named and position 3, holding 2130969340, unnamed. ATTRS_23
     * names the same id at its position 15.
     */
    public static final int[] ATTRS_54 = new int[] {
        2130969334, 2130969336, 2130969337, 2130969340
    };
    public static final int ATTRS_54_INDEX_0 = 0;
    public static final int ATTRS_54_INDEX_1 = 1;
    public static final int ATTRS_54_INDEX_2 = 2;
    public static final int[] ATTRS_55 = new int[] {
        16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
        16843560, 16843770, 16843840, 2130968868, 2130969015, 2130969305, 2130969307, 2130969708, 2130969710,
        2130969712
    };
    /**
     * Shares its first 16 ids with ATTRS_58 and has the same length, 21. It ends with 2130969732
     * to 2130969736, while ATTRS_58 ends with 2130969731 to 2130969735. Each of positions 16 to 20
     * therefore holds an id one higher here.
     */
    public static final int[] ATTRS_56 = new int[] {
        16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
        16843840, 2130968868, 2130969015, 2130969305, 2130969307, 2130969710, 2130969712, 2130969732,
        2130969733, 2130969734, 2130969735, 2130969736
    };
    public static final int[] ATTRS_57 = new int[] {
        2130968868, 2130968915, 2130969015, 2130969107, 2130969307, 2130969350, 2130969352, 2130969353,
        2130969354, 2130969355, 2130969513, 2130969710
    };
    public static final int[] ATTRS_58 = new int[] {
        16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
        16843840, 2130968868, 2130969015, 2130969305, 2130969307, 2130969710, 2130969712, 2130969731,
        2130969732, 2130969733, 2130969734, 2130969735
    };
    public static final int[] ATTRS_59 = new int[] {
        2130969015, 2130969307, 2130969308, 2130969309, 2130969324, 2130969326, 2130969327, 2130969714,
        2130969715, 2130969716, 2130969725, 2130969726, 2130969727
    };
    /**
     * Its run from 2130969124 leaves out 2130969158, which ATTRS_35 includes, so entries after
     * that point sit one place earlier than in ATTRS_35.
     */
    public static final int[] ATTRS_60 = new int[] {
        16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
        2130968660, 2130968661, 2130968662, 2130968736, 2130968827, 2130968828, 2130969019, 2130969124,
        2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132,
        2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140,
        2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148,
        2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156,
        2130969157, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165,
        2130969166, 2130969167, 2130969168, 2130969169, 2130969171, 2130969172, 2130969173, 2130969174,
        2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969182, 2130969186, 2130969260,
        2130969264, 2130969271, 2130969275
    };
    public static final int[] ATTRS_61 = new int[] {
        16842927, 16842948, 16843046, 16843047, 16843048, 2130968908, 2130968910, 2130969265, 2130969504
    };
    public static final int[] ATTRS_62 = new int[] {
        16842931, 16842996, 16842997, 16843137
    };
    public static final int[] ATTRS_63 = new int[] {
        2130969064, 2130969069
    };
    public static final int[] ATTRS_64 = new int[] {
        16843436, 16843437
    };
    public static final int[] ATTRS_65 = new int[] {
        2130968647, 2130968648, 2130968649, 2130968650
    };
    public static final int[] ATTRS_66 = new int[] {
        2130969228, 2130969229, 2130969230, 2130969231, 2130969232
    };
    /**
     * One id, 16843296, named at position 0. ATTRS_103 holds the same id at position 2 with no
     * constant.
     */
    public static final int[] ATTRS_67 = new int[] {
        16843296
    };
    public static final int ATTRS_67_INDEX_0 = 0;
    /**
     * Twenty-one ids. Constants name 0 to 16 and then 19 and 20; positions 17 and 18, holding
     * 2130969435 and 2130969438, have none. Position 8 holds 2130968854, the id ATTRS_104 lacks in
     * its otherwise consecutive run.
     */
    public static final int[] ATTRS_68 = new int[] {
        16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968654, 2130968655, 2130968854,
        2130968934, 2130969046, 2130969048, 2130969049, 2130969050, 2130969052, 2130969053, 2130969403,
        2130969435, 2130969438, 2130969546, 2130969547
    };
    public static final int ATTRS_68_INDEX_0 = 0;
    public static final int ATTRS_68_INDEX_1 = 1;
    public static final int ATTRS_68_INDEX_2 = 2;
    public static final int ATTRS_68_INDEX_3 = 3;
    public static final int ATTRS_68_INDEX_4 = 4;
    public static final int ATTRS_68_INDEX_5 = 5;
    public static final int ATTRS_68_INDEX_6 = 6;
    public static final int ATTRS_68_INDEX_7 = 7;
    public static final int ATTRS_68_INDEX_8 = 8;
    public static final int ATTRS_68_INDEX_9 = 9;
    public static final int ATTRS_68_INDEX_10 = 10;
    public static final int ATTRS_68_INDEX_11 = 11;
    public static final int ATTRS_68_INDEX_12 = 12;
    public static final int ATTRS_68_INDEX_13 = 13;
    public static final int ATTRS_68_INDEX_14 = 14;
    public static final int ATTRS_68_INDEX_15 = 15;
    public static final int ATTRS_68_INDEX_16 = 16;
    /**
     * ATTRS_68[ATTRS_68_INDEX_19] yields 2130969546. ATTRS_72 holds the same id at position 10.
     */
    public static final int ATTRS_68_INDEX_19 = 19;
    public static final int ATTRS_68_INDEX_20 = 20;
    /**
     * Three ids, all named. The last two also appear in ATTRS_27, at positions 4 and 6.
     */
    public static final int[] ATTRS_69 = new int[] {
        2130968741, 2130969431, 2130969512
    };
    public static final int ATTRS_69_INDEX_0 = 0;
    public static final int ATTRS_69_INDEX_1 = 1;
    public static final int ATTRS_69_INDEX_2 = 2;
    /**
     * Ten ids. Positions 0, holding 16843277, and 5, holding 2130969320, have no constant; the
     * other eight do.
     */
    public static final int[] ATTRS_70 = new int[] {
        16843277, 2130968879, 2130968880, 2130968881, 2130968882, 2130969320, 2130969389, 2130969747,
        2130969748, 2130969749
    };
    public static final int ATTRS_70_INDEX_1 = 1;
    public static final int ATTRS_70_INDEX_2 = 2;
    public static final int ATTRS_70_INDEX_3 = 3;
    public static final int ATTRS_70_INDEX_4 = 4;
    /**
     * Following 2130969320 at position 5, ATTRS_70[ATTRS_70_INDEX_6] yields 2130969389.
     */
    public static final int ATTRS_70_INDEX_6 = 6;
    public static final int ATTRS_70_INDEX_7 = 7;
    public static final int ATTRS_70_INDEX_8 = 8;
    public static final int ATTRS_70_INDEX_9 = 9;
    /**
     * Ten ids, all named. Its first four, 16843191 to 16843194, are positions 1 to 4 of ATTRS_68,
     * one place later there.
     */
    public static final int[] ATTRS_71 = new int[] {
        16843191, 16843192, 16843193, 16843194, 2130969084, 2130969093, 2130969094, 2130969101,
        2130969102, 2130969106
    };
    public static final int ATTRS_71_INDEX_0 = 0;
    public static final int ATTRS_71_INDEX_1 = 1;
    public static final int ATTRS_71_INDEX_2 = 2;
    public static final int ATTRS_71_INDEX_3 = 3;
    public static final int ATTRS_71_INDEX_4 = 4;
    public static final int ATTRS_71_INDEX_5 = 5;
    public static final int ATTRS_71_INDEX_6 = 6;
    public static final int ATTRS_71_INDEX_7 = 7;
    public static final int ATTRS_71_INDEX_8 = 8;
    public static final int ATTRS_71_INDEX_9 = 9;
    /**
     * Twelve ids. Constants name 0 to 6, 10 and 11; positions 7 to 9, holding 2130969435,
     * 2130969438 and 2130969540, have none.
     */
    public static final int[] ATTRS_72 = new int[] {
        16843237, 2130968721, 2130968743, 2130968745, 2130968746, 2130968747, 2130969403, 2130969435,
        2130969438, 2130969540, 2130969546, 2130969547
    };
    public static final int ATTRS_72_INDEX_0 = 0;
    public static final int ATTRS_72_INDEX_1 = 1;
    public static final int ATTRS_72_INDEX_2 = 2;
    public static final int ATTRS_72_INDEX_3 = 3;
    public static final int ATTRS_72_INDEX_4 = 4;
    public static final int ATTRS_72_INDEX_5 = 5;
    public static final int ATTRS_72_INDEX_6 = 6;
    /**
     * Picks 2130969546, the same id that ATTRS_68_INDEX_19 picks from its own array.
     */
    public static final int ATTRS_72_INDEX_10 = 10;
    public static final int ATTRS_72_INDEX_11 = 11;
    /**
     * ATTRS_73 and ATTRS_74 hold the same two ids in the same order, but as separate arrays, so a
     * write to one does not show in the other. ATTRS_115 holds only the second id, at position 0
     * instead of 1.
     */
    public static final int[] ATTRS_73 = new int[] {
        2130968715, 2130969720
    };
    public static final int ATTRS_73_INDEX_0 = 0;
    public static final int ATTRS_73_INDEX_1 = 1;
    public static final int[] ATTRS_74 = new int[] {
        2130968715, 2130969720
    };
    public static final int ATTRS_74_INDEX_0 = 0;
    public static final int ATTRS_74_INDEX_1 = 1;
    /**
     * Two ids, both named. These same two ids appear together in ATTRS_23, ATTRS_26, ATTRS_45,
     * ATTRS_68, ATTRS_72, ATTRS_91 and ATTRS_120, each time at a different position.
     */
    public static final int[] ATTRS_75 = new int[] {
        2130969435, 2130969438
    };
    public static final int ATTRS_75_INDEX_0 = 0;
    public static final int ATTRS_75_INDEX_1 = 1;
    /**
     * Differs from ATTRS_77 only at position 0: 16843958 here, 16842804 there. Positions 1 and 2
     * hold the same ids in both, so their INDEX_1 and INDEX_2 constants read equal values.
     */
    public static final int[] ATTRS_76 = new int[] {
        16843958, 16844159, 2130969190
    };
    public static final int ATTRS_76_INDEX_0 = 0;
    public static final int ATTRS_76_INDEX_1 = 1;
    public static final int ATTRS_76_INDEX_2 = 2;
    public static final int[] ATTRS_77 = new int[] {
        16842804, 16844159, 2130969190
    };
    public static final int ATTRS_77_INDEX_0 = 0;
    public static final int ATTRS_77_INDEX_1 = 1;
    public static final int ATTRS_77_INDEX_2 = 2;
    public static final int[] ATTRS_78 = new int[] {
        2130968782, 2130969108
    };
    public static final int[] ATTRS_79 = new int[] {
        2130969314, 2130969551, 2130969671
    };
    public static final int ATTRS_79_INDEX_0 = 0;
    public static final int ATTRS_79_INDEX_1 = 1;
    public static final int ATTRS_79_INDEX_2 = 2;
    public static final int[] ATTRS_80 = new int[] {
        16842766, 16842960, 16843156, 16843230, 16843231, 16843232
    };
    /**
     * Twenty-three ids and no constants. Its second and third entries, 16842766 and 16842960, are
     * also the first two of ATTRS_80, one place earlier there.
     */
    public static final int[] ATTRS_81 = new int[] {
        16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
        16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968625, 2130968831,
        2130969052, 2130969053, 2130969323, 2130969502, 2130969689
    };
    public static final int[] ATTRS_82 = new int[] {
        16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969372, 2130969548
    };
    public static final int[] ATTRS_83 = new int[] {
        2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281
    };
    public static final int[] ATTRS_84 = new int[] {
        2130968627, 2130968628, 2130968915, 2130969304, 2130969306, 2130969350, 2130969380, 2130969381,
        2130969382, 2130969710
    };
    public static final int[] ATTRS_85 = new int[] {
        2130969325, 2130969328
    };
    public static final int[] ATTRS_86 = new int[] {
        2130968631, 2130968867, 2130969116, 2130969282, 2130969305, 2130969506
    };
    public static final int[] ATTRS_87 = new int[] {
        2130968885, 2130969117
    };
    public static final int[] ATTRS_88 = new int[] {
        2130969602, 2130969603, 2130969604
    };
    /**
     * Eleven ids and no constants. Its first two, 2130968654 and 2130968934, are also positions 1
     * and 2 of ATTRS_45.
     */
    public static final int[] ATTRS_89 = new int[] {
        2130968654, 2130968934, 2130969083, 2130969088, 2130969089, 2130969092, 2130969104, 2130969105,
        2130969106, 2130969113, 2130969268
    };
    public static final int[] ATTRS_90 = new int[] {
        2130969022, 2130969269
    };
    public static final int[] ATTRS_91 = new int[] {
        16842964, 16842973, 16843039, 2130968934, 2130969022, 2130969083, 2130969085, 2130969087,
        2130969088, 2130969089, 2130969090, 2130969093, 2130969094, 2130969095, 2130969096, 2130969097,
        2130969098, 2130969099, 2130969103, 2130969106, 2130969268, 2130969435, 2130969438
    };
    public static final int[] ATTRS_92 = new int[] {
        2130968779, 2130969601
    };
    public static final int[] ATTRS_93 = new int[] {
        2130968637, 2130968912, 2130968913, 2130968914, 2130969189, 2130969256, 2130969263, 2130969310,
        2130969318, 2130969330, 2130969404, 2130969523, 2130969524, 2130969525, 2130969526, 2130969527,
        2130969696, 2130969697, 2130969698
    };
    public static final int[] ATTRS_94 = new int[] {
        16843126, 16843465, 2130969331
    };
    public static final int[] ATTRS_95 = new int[] {
        2130969537
    };
    public static final int[] ATTRS_96 = new int[] {
        16842972, 16843551, 2130969158, 2130969305, 2130969728
    };
    /**
     * One id, named at position 0. The same id is entry 1 of ATTRS_30.
     */
    public static final int[] ATTRS_97 = new int[] {
        2130969251
    };
    public static final int ATTRS_97_INDEX_0 = 0;
    public static final int[] ATTRS_98 = new int[] {
        2130969273, 2130969721
    };
    public static final int[] ATTRS_99 = new int[] {
        2130969333, 2130969339
    };
    public static final int[] ATTRS_100 = new int[] {
        16842948, 16842987, 16842993, 2130968975, 2130968976, 2130968977, 2130968978, 2130968979,
        2130969118, 2130969402, 2130969518, 2130969530
    };
    public static final int[] ATTRS_101 = new int[] {
        2130969080
    };
    public static final int[] ATTRS_102 = new int[] {
        2130968670
    };
    public static final int ATTRS_102_INDEX_0 = 0;
    /**
     * Seventeen ids and no constants. Position 2 holds 16843296, the sole id of ATTRS_67.
     */
    public static final int[] ATTRS_103 = new int[] {
        16842970, 16843039, 16843296, 16843364, 2130968784, 2130968822, 2130968886, 2130969018,
        2130969054, 2130969115, 2130969383, 2130969384, 2130969414, 2130969415, 2130969549, 2130969558,
        2130969729
    };
    /**
     * Ten ids, all named. The run from 2130968849 to 2130968859 skips only 2130968854, so position
     * 5 holds 2130968855.
     */
    public static final int[] ATTRS_104 = new int[] {
        2130968849, 2130968850, 2130968851, 2130968852, 2130968853, 2130968855, 2130968856, 2130968857,
        2130968858, 2130968859
    };
    public static final int ATTRS_104_INDEX_0 = 0;
    public static final int ATTRS_104_INDEX_1 = 1;
    public static final int ATTRS_104_INDEX_2 = 2;
    public static final int ATTRS_104_INDEX_3 = 3;
    public static final int ATTRS_104_INDEX_4 = 4;
    public static final int ATTRS_104_INDEX_5 = 5;
    public static final int ATTRS_104_INDEX_6 = 6;
    public static final int ATTRS_104_INDEX_7 = 7;
    public static final int ATTRS_104_INDEX_8 = 8;
    public static final int ATTRS_104_INDEX_9 = 9;
    public static final int[] ATTRS_105 = new int[] {
        2130968838, 2130968839, 2130968840, 2130968841, 2130968842, 2130968843, 2130968844, 2130969435,
        2130969438, 2130969546, 2130969547
    };
    public static final int[] ATTRS_106 = new int[] {
        16842766, 16842788, 16843078, 16843486, 16843487, 2130969020, 2130969021, 2130969111, 2130969112,
        2130969652, 2130969653, 2130969654, 2130969655, 2130969656, 2130969660, 2130969661, 2130969662,
        2130969666, 2130969700, 2130969701, 2130969702, 2130969704
    };
    public static final int[] ATTRS_107 = new int[] {
        2130969515, 2130969516, 2130969517
    };
    /**
     * Eight ids, all named. Position 0 holds 16843039, the same id found at position 0 of ATTRS_23
     * and position 2 of ATTRS_91.
     */
    public static final int[] ATTRS_108 = new int[] {
        16843039, 2130968612, 2130968629, 2130968651, 2130968654, 2130968655, 2130968934, 2130969257
    };
    public static final int ATTRS_108_INDEX_0 = 0;
    public static final int ATTRS_108_INDEX_1 = 1;
    public static final int ATTRS_108_INDEX_2 = 2;
    public static final int ATTRS_108_INDEX_3 = 3;
    public static final int ATTRS_108_INDEX_4 = 4;
    public static final int ATTRS_108_INDEX_5 = 5;
    public static final int ATTRS_108_INDEX_6 = 6;
    public static final int ATTRS_108_INDEX_7 = 7;
    public static final int[] ATTRS_109 = new int[] {
        16842930, 16843126, 16843131, 16843362, 2130969367
    };
    public static final int[] ATTRS_110 = new int[] {
        16842960, 2130968829
    };
    /**
     * Equal in content to ATTRS_8, as a separate array object.
     */
    public static final int[] ATTRS_111 = new int[] {
        16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    public static final int[] ATTRS_112 = new int[] {
        16843161
    };
    public static final int[] ATTRS_113 = new int[] {
        2130968887
    };
    public static final int[] ATTRS_114 = new int[] {
        16843044, 16843045, 16843074, 2130969507, 2130969522, 2130969559, 2130969560, 2130969562,
        2130969657, 2130969658, 2130969659, 2130969699, 2130969706, 2130969707
    };
    /**
     * One id, 2130969720, also the second entry of ATTRS_73 and ATTRS_74.
     */
    public static final int[] ATTRS_115 = new int[] {
        2130969720
    };
    public static final int[] ATTRS_116 = new int[] {
        16842754, 16842994, 16843087
    };
    public static final int[] ATTRS_117 = new int[] {
        2130969565, 2130969566, 2130969567, 2130969568, 2130969569, 2130969570, 2130969571, 2130969572,
        2130969573, 2130969574, 2130969575, 2130969576, 2130969577, 2130969578, 2130969579, 2130969580,
        2130969581, 2130969582, 2130969583, 2130969584, 2130969585, 2130969586, 2130969587, 2130969588,
        2130969589, 2130969593, 2130969595, 2130969599
    };
    /**
     * Sixteen ids. Constants name 0 to 10, 12 and 14; positions 11, 13 and 15, holding 16844165,
     * 2130969011 and 2130969639, have none.
     */
    public static final int[] ATTRS_118 = new int[] {
        16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
        16843108, 16843692, 16844165, 2130969002, 2130969011, 2130969605, 2130969639
    };
    public static final int ATTRS_118_INDEX_0 = 0;
    public static final int ATTRS_118_INDEX_1 = 1;
    public static final int ATTRS_118_INDEX_2 = 2;
    public static final int ATTRS_118_INDEX_3 = 3;
    public static final int ATTRS_118_INDEX_4 = 4;
    public static final int ATTRS_118_INDEX_5 = 5;
    public static final int ATTRS_118_INDEX_6 = 6;
    public static final int ATTRS_118_INDEX_7 = 7;
    public static final int ATTRS_118_INDEX_8 = 8;
    public static final int ATTRS_118_INDEX_9 = 9;
    public static final int ATTRS_118_INDEX_10 = 10;
    /**
     * ATTRS_118[ATTRS_118_INDEX_12] yields 2130969002, the first id after the unnamed position 11.
     */
    public static final int ATTRS_118_INDEX_12 = 12;
    public static final int ATTRS_118_INDEX_14 = 14;
    public static final int[] ATTRS_119 = new int[] {
        2130969637
    };
    public static final int ATTRS_119_INDEX_0 = 0;
    /**
     * 65 ids, so indices 0 to 64 are valid. Constants name 0 to 54 and 57 to 64; positions 55 and
     * 56, holding 2130969435 and 2130969438, have none.
     */
    public static final int[] ATTRS_120 = new int[] {
        16842766, 16842906, 16843039, 16843071, 16843088, 2130968691, 2130968692, 2130968693, 2130968694,
        2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 2130968701, 2130968860,
        2130968861, 2130968862, 2130968863, 2130968864, 2130968865, 2130968939, 2130968940, 2130968941,
        2130968942, 2130968943, 2130968944, 2130968948, 2130968949, 2130968950, 2130968951, 2130968952,
        2130968953, 2130968954, 2130968957, 2130969024, 2130969025, 2130969026, 2130969027, 2130969032,
        2130969033, 2130969034, 2130969035, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349,
        2130969360, 2130969361, 2130969362, 2130969369, 2130969370, 2130969371, 2130969435, 2130969438,
        2130969532, 2130969533, 2130969534, 2130969535, 2130969536, 2130969555, 2130969556, 2130969557
    };
    public static final int ATTRS_120_INDEX_0 = 0;
    public static final int ATTRS_120_INDEX_1 = 1;
    public static final int ATTRS_120_INDEX_2 = 2;
    public static final int ATTRS_120_INDEX_3 = 3;
    public static final int ATTRS_120_INDEX_4 = 4;
    public static final int ATTRS_120_INDEX_5 = 5;
    public static final int ATTRS_120_INDEX_6 = 6;
    public static final int ATTRS_120_INDEX_7 = 7;
    public static final int ATTRS_120_INDEX_8 = 8;
    public static final int ATTRS_120_INDEX_9 = 9;
    public static final int ATTRS_120_INDEX_10 = 10;
    public static final int ATTRS_120_INDEX_11 = 11;
    public static final int ATTRS_120_INDEX_12 = 12;
    public static final int ATTRS_120_INDEX_13 = 13;
    public static final int ATTRS_120_INDEX_14 = 14;
    public static final int ATTRS_120_INDEX_15 = 15;
    public static final int ATTRS_120_INDEX_16 = 16;
    public static final int ATTRS_120_INDEX_17 = 17;
    public static final int ATTRS_120_INDEX_18 = 18;
    public static final int ATTRS_120_INDEX_19 = 19;
    public static final int ATTRS_120_INDEX_20 = 20;
    public static final int ATTRS_120_INDEX_21 = 21;
    public static final int ATTRS_120_INDEX_22 = 22;
    public static final int ATTRS_120_INDEX_23 = 23;
    public static final int ATTRS_120_INDEX_24 = 24;
    public static final int ATTRS_120_INDEX_25 = 25;
    public static final int ATTRS_120_INDEX_26 = 26;
    public static final int ATTRS_120_INDEX_27 = 27;
    public static final int ATTRS_120_INDEX_28 = 28;
    public static final int ATTRS_120_INDEX_29 = 29;
    public static final int ATTRS_120_INDEX_30 = 30;
    public static final int ATTRS_120_INDEX_31 = 31;
    public static final int ATTRS_120_INDEX_32 = 32;
    public static final int ATTRS_120_INDEX_33 = 33;
    public static final int ATTRS_120_INDEX_34 = 34;
    public static final int ATTRS_120_INDEX_35 = 35;
    public static final int ATTRS_120_INDEX_36 = 36;
    public static final int ATTRS_120_INDEX_37 = 37;
    public static final int ATTRS_120_INDEX_38 = 38;
    public static final int ATTRS_120_INDEX_39 = 39;
    public static final int ATTRS_120_INDEX_40 = 40;
    public static final int ATTRS_120_INDEX_41 = 41;
    public static final int ATTRS_120_INDEX_42 = 42;
    public static final int ATTRS_120_INDEX_43 = 43;
    public static final int ATTRS_120_INDEX_44 = 44;
    public static final int ATTRS_120_INDEX_45 = 45;
    public static final int ATTRS_120_INDEX_46 = 46;
    public static final int ATTRS_120_INDEX_47 = 47;
    public static final int ATTRS_120_INDEX_48 = 48;
    public static final int ATTRS_120_INDEX_49 = 49;
    public static final int ATTRS_120_INDEX_50 = 50;
    public static final int ATTRS_120_INDEX_51 = 51;
    public static final int ATTRS_120_INDEX_52 = 52;
    public static final int ATTRS_120_INDEX_53 = 53;
    public static final int ATTRS_120_INDEX_54 = 54;
    public static final int ATTRS_120_INDEX_57 = 57;
    public static final int ATTRS_120_INDEX_58 = 58;
    public static final int ATTRS_120_INDEX_59 = 59;
    public static final int ATTRS_120_INDEX_60 = 60;
    public static final int ATTRS_120_INDEX_61 = 61;
    public static final int ATTRS_120_INDEX_62 = 62;
    public static final int ATTRS_120_INDEX_63 = 63;
    /**
     * Names the last entry, 2130969557. The constants jump from 54 to 57 just above, so counting
     * them gives 63, not the array length of 65.
     */
    public static final int ATTRS_120_INDEX_64 = 64;
    /**
     * Three ids, all named. Position 0 holds 16842804, which also opens ATTRS_17 and ATTRS_77.
     */
    public static final int[] ATTRS_121 = new int[] {
        16842804, 2130968945, 2130968946
    };
    public static final int ATTRS_121_INDEX_0 = 0;
    public static final int ATTRS_121_INDEX_1 = 1;
    public static final int ATTRS_121_INDEX_2 = 2;
    /**
     * Thirty ids and no constants. Positions 5 to 10 hold 2130968832 to 2130968837, the same run
     * ATTRS_1 holds at positions 3 to 8.
     */
    public static final int[] ATTRS_122 = new int[] {
        16842927, 16843072, 2130968709, 2130968792, 2130968793, 2130968832, 2130968833, 2130968834,
        2130968835, 2130968836, 2130968837, 2130969208, 2130969209, 2130969258, 2130969268, 2130969312,
        2130969313, 2130969367, 2130969550, 2130969552, 2130969553, 2130969670, 2130969674, 2130969675,
        2130969676, 2130969677, 2130969678, 2130969679, 2130969680, 2130969681
    };
    public static final int[] ATTRS_123 = new int[] {
        16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968654
    };
    public static final int[] ATTRS_124 = new int[] {
        16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
        16843770, 16843840, 2130969708
    };
    public static final int[] ATTRS_125 = new int[] {
        16842960, 2130968644, 2130968825, 2130968826, 2130968930, 2130969117, 2130969302, 2130969350,
        2130969531, 2130969709, 2130969711
    };
    public static final int[] ATTRS_126 = new int[] {
        2130968829, 2130969398, 2130969399, 2130969400, 2130969401
    };
    public static final int[] ATTRS_127 = new int[] {
        16842752, 16842970, 2130969335, 2130969338, 2130969649
    };
    /**
     * Three ids and no constants. 2130968654 and 2130968655 are positions 1 and 2 here, positions
     * 1 and 2 of ATTRS_45, and positions 4 and 5 of ATTRS_108.
     */
    public static final int[] ATTRS_128 = new int[] {
        16842964, 2130968654, 2130968655
    };
    /**
     * One id, 16842948. It is the first entry of ATTRS_35, ATTRS_36, ATTRS_38, ATTRS_60 and
     * ATTRS_100, and the second of ATTRS_61.
     */
    public static final int[] ATTRS_129 = new int[] {
        16842948
    };
    /**
     * Three ids and no constants. Position 1, 16842994, is the same id that opens ATTRS_7.
     */
    public static final int[] ATTRS_130 = new int[] {
        16842960, 16842994, 16842995
    };
}
