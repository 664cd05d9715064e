/*
 * Holds int arrays of ids and a long run of small int constants whose values lie between 0 and 61,
 * and 61 is the last position of the longest array, which has 62 entries. Each array lists its ids
 * in ascending numeric order. The same id can sit at different positions in different arrays, so a
 * position means something only when paired with its array. Nothing here reads the fields or pairs
 * a constant with an array; that pairing is made by the code that reads them. The int constants
 * are inlined into readers at compile time, while the arrays are objects read at run time.
 */
package app.resources;

/**
 * Styleable attribute id arrays and the indices of attributes within them.
 */
public final class StyleableAttrs {
    /**
     * Value 0 is a valid position in every array below, since each has at least one entry; the hex
     * form is only notation, so 0x00000000 is plain decimal 0.
     */
    public static final int attrValue1 = 0x00000000;

    /**
     * Decimal 2, which is one past the end of each two-entry array, such as attrSetFirst, and two
     * past the end of each one-entry array, so it can only be used with arrays of three or more
     * entries.
     */
    public static final int attrValue2 = 0x00000002;

    public static final int attrValue3 = 0x00000004;

    /**
     * 0x28 is decimal 40, so it only fits arrays of at least 41 entries; just attrSetFifth, with
     * exactly 41, and attrSetThirtieth, with 62, qualify. In attrSetFifth it is the last slot,
     * holding 0x7f040377.
     */
    public static final int attrValue4 = 0x00000028;

    public static final int attrValue5 = 0x00000000;

    public static final int attrValue6 = 0x00000000;

    public static final int attrValue7 = 0x00000001;

    public static final int attrValue8 = 0x00000003;

    public static final int attrValue9 = 0x00000005;

    public static final int attrValue10 = 0x00000029;

    public static final int attrValue11 = 0x00000001;

    public static final int attrValue12 = 0x00000002;

    public static final int attrValue13 = 0x00000004;

    public static final int attrValue14 = 0x00000006;

    /**
     * 0x2a is decimal 42, past the end of attrSetFifth, whose last position is 40; only
     * attrSetThirtieth is long enough, and its position 42 holds 0x7f04029d.
     */
    public static final int attrValue15 = 0x0000002a;

    public static final int attrValue16 = 0x00000002;

    public static final int attrValue17 = 0x00000000;

    public static final int attrValue18 = 0x00000003;

    public static final int attrValue19 = 0x00000005;

    public static final int attrValue20 = 0x00000007;

    public static final int attrValue21 = 0x0000002b;

    public static final int attrValue22 = 0x00000003;

    public static final int attrValue23 = 0x00000001;

    public static final int attrValue24 = 0x00000004;

    public static final int attrValue25 = 0x00000006;

    public static final int attrValue26 = 0x00000008;

    public static final int attrValue27 = 0x0000002c;

    public static final int attrValue28 = 0x00000004;

    public static final int attrValue29 = 0x00000008;

    public static final int attrValue30 = 0x00000007;

    public static final int attrValue31 = 0x00000009;

    public static final int attrValue32 = 0x0000002d;

    public static final int attrValue33 = 0x00000005;

    public static final int attrValue34 = 0x00000000;

    public static final int attrValue35 = 0x00000009;

    public static final int attrValue36 = 0x00000008;

    public static final int attrValue37 = 0x0000000a;

    public static final int attrValue38 = 0x0000002e;

    public static final int attrValue39 = 0x00000006;

    public static final int attrValue40 = 0x00000001;

    public static final int attrValue41 = 0x00000009;

    public static final int attrValue42 = 0x0000000c;

    /**
     * 0x3d is decimal 61, the largest value among these constants; it lands on the last slot of
     * attrSetThirtieth, 0x7f04032f, so appending an id to that array leaves it valid, but
     * inserting one before the end would make it point at a different id.
     */
    public static final int attrValue43 = 0x0000002f;

    public static final int attrValue44 = 0x00000007;

    public static final int attrValue45 = 0x00000002;

    public static final int attrValue46 = 0x00000000;

    public static final int attrValue47 = 0x0000000e;

    public static final int attrValue48 = 0x00000030;

    public static final int attrValue49 = 0x00000008;

    public static final int attrValue50 = 0x00000001;

    public static final int attrValue51 = 0x00000000;

    public static final int attrValue52 = 0x00000031;

    public static final int attrValue53 = 0x00000009;

    public static final int attrValue54 = 0x00000000;

    public static final int attrValue55 = 0x00000001;

    public static final int attrValue56 = 0x00000000;

    /**
     * 0x32 is decimal 50; only attrSetThirtieth reaches that far, and its position 50 holds
     * 0x7f0402cf.
     */
    public static final int attrValue57 = 0x00000032;

    public static final int attrValue58 = 0x0000000a;

    public static final int attrValue59 = 0x00000000;

    public static final int attrValue60 = 0x00000002;

    public static final int attrValue61 = 0x00000033;

    public static final int attrValue62 = 0x0000000b;

    public static final int attrValue63 = 0x00000000;

    public static final int attrValue64 = 0x00000001;

    public static final int attrValue65 = 0x00000003;

    public static final int attrValue66 = 0x00000000;

    /**
     * 0x36 is decimal 54; in attrSetThirtieth position 54 holds 0x7f040317, the id that follows
     * 0x7f0402fa there.
     */
    public static final int attrValue67 = 0x00000036;

    public static final int attrValue68 = 0x0000000c;

    public static final int attrValue69 = 0x00000001;

    public static final int attrValue70 = 0x00000004;

    public static final int attrValue71 = 0x00000001;

    public static final int attrValue72 = 0x00000037;

    public static final int attrValue73 = 0x0000000d;

    public static final int attrValue74 = 0x00000002;

    public static final int attrValue75 = 0x00000000;

    public static final int attrValue76 = 0x00000005;

    public static final int attrValue77 = 0x00000002;

    public static final int attrValue78 = 0x00000038;

    public static final int attrValue79 = 0x0000000e;

    public static final int attrValue80 = 0x00000003;

    public static final int attrValue81 = 0x00000001;

    public static final int attrValue82 = 0x00000006;

    public static final int attrValue83 = 0x00000003;

    public static final int attrValue84 = 0x00000039;

    public static final int attrValue85 = 0x0000000f;

    public static final int attrValue86 = 0x00000004;

    public static final int attrValue87 = 0x00000007;

    public static final int attrValue88 = 0x00000004;

    public static final int attrValue89 = 0x0000003a;

    /**
     * Decimal 16, which fits attrSetFifth, attrSetTwelfth, attrSetTwentyFirst,
     * attrSetTwentySeventh and attrSetThirtieth; attrSetTwentyEighth has exactly 16 entries, so 16
     * is one past its end and indexing it there throws ArrayIndexOutOfBoundsException.
     */
    public static final int attrValue90 = 0x00000010;

    public static final int attrValue91 = 0x00000005;

    public static final int attrValue92 = 0x00000000;

    public static final int attrValue93 = 0x00000005;

    public static final int attrValue94 = 0x0000003b;

    public static final int attrValue95 = 0x00000011;

    public static final int attrValue96 = 0x00000006;

    public static final int attrValue97 = 0x00000001;

    public static final int attrValue98 = 0x00000000;

    public static final int attrValue99 = 0x00000006;

    public static final int attrValue100 = 0x0000003c;

    /**
     * 0x12 is decimal 18, and the same number picks different ids per array: 0x7f0402fa in
     * attrSetTwelfth, 0x7f040096 in attrSetFifth and 0x7f0400ed in attrSetThirtieth.
     */
    public static final int attrValue101 = 0x00000012;

    public static final int attrValue102 = 0x00000007;

    public static final int attrValue103 = 0x00000001;

    public static final int attrValue104 = 0x00000007;

    public static final int attrValue105 = 0x0000003d;

    public static final int attrValue106 = 0x00000013;

    public static final int attrValue107 = 0x00000008;

    public static final int attrValue108 = 0x00000000;

    public static final int attrValue109 = 0x00000002;

    public static final int attrValue110 = 0x00000008;

    public static final int attrValue111 = 0x00000014;

    public static final int attrValue112 = 0x00000009;

    public static final int attrValue113 = 0x00000001;

    public static final int attrValue114 = 0x00000009;

    public static final int attrValue115 = 0x00000000;

    /**
     * 0x15 is decimal 21; attrSetTwelfth and attrSetTwentyFirst both have exactly 21 entries,
     * ending at position 20, so this value fits only attrSetFifth, attrSetTwentySeventh and
     * attrSetThirtieth.
     */
    public static final int attrValue116 = 0x00000015;

    public static final int attrValue117 = 0x0000000a;

    public static final int attrValue118 = 0x00000002;

    public static final int attrValue119 = 0x00000000;

    public static final int attrValue120 = 0x0000000a;

    public static final int attrValue121 = 0x00000001;

    public static final int attrValue122 = 0x00000016;

    public static final int attrValue123 = 0x0000000b;

    public static final int attrValue124 = 0x00000001;

    public static final int attrValue125 = 0x0000000b;

    public static final int attrValue126 = 0x00000002;

    public static final int attrValue127 = 0x00000017;

    public static final int attrValue128 = 0x0000000c;

    public static final int attrValue129 = 0x00000000;

    public static final int attrValue130 = 0x00000002;

    public static final int attrValue131 = 0x0000000c;

    public static final int attrValue132 = 0x00000018;

    public static final int attrValue133 = 0x0000000d;

    public static final int attrValue134 = 0x00000001;

    public static final int attrValue135 = 0x00000003;

    public static final int attrValue136 = 0x0000000d;

    public static final int attrValue137 = 0x00000019;

    public static final int attrValue138 = 0x0000000e;

    public static final int attrValue139 = 0x00000002;

    public static final int attrValue140 = 0x00000004;

    public static final int attrValue141 = 0x0000000e;

    public static final int attrValue142 = 0x00000000;

    /**
     * 0x1a is decimal 26; attrSetTwentySeventh ends at position 24, so only attrSetFifth, where it
     * holds 0x7f0400a5, and attrSetThirtieth, where it holds 0x7f040143, are long enough.
     */
    public static final int attrValue143 = 0x0000001a;

    public static final int attrValue144 = 0x0000000f;

    public static final int attrValue145 = 0x00000003;

    public static final int attrValue146 = 0x00000005;

    public static final int attrValue147 = 0x0000000f;

    public static final int attrValue148 = 0x00000001;

    public static final int attrValue149 = 0x0000001b;

    public static final int attrValue150 = 0x00000010;

    public static final int attrValue151 = 0x00000004;

    public static final int attrValue152 = 0x00000006;

    public static final int attrValue153 = 0x00000010;

    public static final int attrValue154 = 0x0000001c;

    public static final int attrValue155 = 0x00000013;

    public static final int attrValue156 = 0x00000005;

    public static final int attrValue157 = 0x00000007;

    public static final int attrValue158 = 0x00000011;

    public static final int attrValue159 = 0x00000000;

    public static final int attrValue160 = 0x0000001d;

    public static final int attrValue161 = 0x00000014;

    public static final int attrValue162 = 0x00000006;

    public static final int attrValue163 = 0x00000008;

    public static final int attrValue164 = 0x00000012;

    public static final int attrValue165 = 0x00000001;

    public static final int attrValue166 = 0x0000001e;

    public static final int attrValue167 = 0x00000007;

    public static final int attrValue168 = 0x00000009;

    public static final int attrValue169 = 0x00000013;

    public static final int attrValue170 = 0x00000002;

    public static final int attrValue171 = 0x0000001f;

    /**
     * Decimal 1, which is out of range for the five one-entry arrays, attrSetEighth,
     * attrSetEleventh, attrSetTwentySecond, attrSetTwentyThird and attrSetTwentyNinth, and valid
     * for all others.
     */
    public static final int attrValue172 = 0x00000001;

    public static final int attrValue173 = 0x00000008;

    public static final int attrValue174 = 0x0000000a;

    public static final int attrValue175 = 0x00000014;

    public static final int attrValue176 = 0x00000003;

    public static final int attrValue177 = 0x00000020;

    public static final int attrValue178 = 0x00000002;

    public static final int attrValue179 = 0x00000009;

    public static final int attrValue180 = 0x0000000b;

    public static final int attrValue181 = 0x00000015;

    public static final int attrValue182 = 0x00000004;

    public static final int attrValue183 = 0x00000021;

    public static final int attrValue184 = 0x00000003;

    public static final int attrValue185 = 0x0000000a;

    public static final int attrValue186 = 0x0000000c;

    public static final int attrValue187 = 0x00000016;

    public static final int attrValue188 = 0x00000005;

    public static final int attrValue189 = 0x00000022;

    public static final int attrValue190 = 0x00000004;

    public static final int attrValue191 = 0x0000000b;

    public static final int attrValue192 = 0x0000000d;

    public static final int attrValue193 = 0x00000017;

    public static final int attrValue194 = 0x00000006;

    public static final int attrValue195 = 0x00000023;

    public static final int attrValue196 = 0x00000005;

    public static final int attrValue197 = 0x0000000c;

    public static final int attrValue198 = 0x0000000e;

    public static final int attrValue199 = 0x00000018;

    /**
     * 0x24 is decimal 36; in attrSetFifth it holds 0x7f0402f7, while in attrSetThirtieth it holds
     * 0x7f04018e, because that id sits at position 52 there.
     */
    public static final int attrValue200 = 0x00000024;

    public static final int attrValue201 = 0x00000006;

    public static final int attrValue202 = 0x0000000d;

    public static final int attrValue203 = 0x0000000f;

    public static final int attrValue204 = 0x00000019;

    public static final int attrValue205 = 0x00000000;

    public static final int attrValue206 = 0x00000026;

    public static final int attrValue207 = 0x00000007;

    public static final int attrValue208 = 0x0000000e;

    public static final int attrValue209 = 0x00000010;

    public static final int attrValue210 = 0x0000001a;

    public static final int attrValue211 = 0x00000001;

    public static final int attrValue212 = 0x00000027;

    public static final int attrValue213 = 0x00000008;

    public static final int attrValue214 = 0x0000000f;

    public static final int attrValue215 = 0x00000011;

    public static final int attrValue216 = 0x0000001b;

    public static final int attrValue217 = 0x00000002;

    /**
     * Same value as attrValue4, 40; distinct names with equal constant values cannot both appear
     * as case labels in one switch, since Java rejects duplicate case labels.
     */
    public static final int attrValue218 = 0x00000028;

    public static final int attrValue219 = 0x00000010;

    public static final int attrValue220 = 0x00000012;

    public static final int attrValue221 = 0x0000001c;

    public static final int attrValue222 = 0x00000003;

    public static final int attrValue223 = 0x00000000;

    public static final int attrValue224 = 0x00000011;

    public static final int attrValue225 = 0x00000013;

    public static final int attrValue226 = 0x0000001d;

    public static final int attrValue227 = 0x00000004;

    public static final int attrValue228 = 0x00000000;

    public static final int attrValue229 = 0x00000001;

    public static final int attrValue230 = 0x00000012;

    public static final int attrValue231 = 0x00000014;

    public static final int attrValue232 = 0x0000001e;

    public static final int attrValue233 = 0x00000005;

    public static final int attrValue234 = 0x00000001;

    public static final int attrValue235 = 0x00000002;

    public static final int attrValue236 = 0x00000013;

    public static final int attrValue237 = 0x00000015;

    public static final int attrValue238 = 0x0000001f;

    public static final int attrValue239 = 0x00000006;

    public static final int attrValue240 = 0x00000002;

    public static final int attrValue241 = 0x00000003;

    public static final int attrValue242 = 0x00000014;

    public static final int attrValue243 = 0x00000016;

    public static final int attrValue244 = 0x00000020;

    public static final int attrValue245 = 0x00000007;

    public static final int attrValue246 = 0x00000003;

    public static final int attrValue247 = 0x00000004;

    public static final int attrValue248 = 0x00000017;

    public static final int attrValue249 = 0x00000021;

    public static final int attrValue250 = 0x00000008;

    public static final int attrValue251 = 0x00000004;

    public static final int attrValue252 = 0x00000005;

    /**
     * Zero again; many constants here share small values such as 0 and 1, so a value alone does
     * not tell which constant it came from.
     */
    public static final int attrValue253 = 0x00000000;

    public static final int attrValue254 = 0x00000018;

    public static final int attrValue255 = 0x00000022;

    public static final int attrValue256 = 0x00000009;

    public static final int attrValue257 = 0x00000005;

    public static final int attrValue258 = 0x00000006;

    public static final int attrValue259 = 0x00000023;

    public static final int attrValue260 = 0x0000000a;

    public static final int attrValue261 = 0x00000006;

    public static final int attrValue262 = 0x00000007;

    public static final int attrValue263 = 0x00000000;

    public static final int attrValue264 = 0x00000000;

    public static final int attrValue265 = 0x00000024;

    public static final int attrValue266 = 0x0000000b;

    public static final int attrValue267 = 0x00000008;

    public static final int attrValue268 = 0x00000001;

    public static final int attrValue269 = 0x00000025;

    public static final int attrValue270 = 0x00000000;

    public static final int attrValue271 = 0x00000009;

    public static final int attrValue272 = 0x00000000;

    public static final int attrValue273 = 0x00000002;

    public static final int attrValue274 = 0x00000026;

    public static final int attrValue275 = 0x00000003;

    public static final int attrValue276 = 0x00000001;

    /**
     * Equal to attrValue276 just above; both inline to 1 in every reader.
     */
    public static final int attrValue277 = 0x00000001;

    public static final int attrValue278 = 0x00000003;

    /**
     * 0x27 is decimal 39, the second-to-last slot of attrSetFifth, holding 0x7f040373, and in
     * attrSetThirtieth it holds 0x7f040194.
     */
    public static final int attrValue279 = 0x00000027;

    /**
     * Two ids, so only positions 0 and 1 are valid. The final modifier fixes the array reference,
     * not its elements, and each index constant depends on this element order.
     */
    public static final int[] attrSetFirst = {
            0x7f04020a,
            0x7f04020b
    };

    /**
     * Seven ids at positions 0 to 6; a position of 7 or more throws ArrayIndexOutOfBoundsException
     * here.
     */
    public static final int[] attrSetSecond = {
            0x7f040040,
            0x7f04004a,
            0x7f04004c,
            0x7f040198,
            0x7f040239,
            0x7f040286,
            0x7f0403b3
    };

    /**
     * Thirteen ids; ascending numeric order puts 0x01010440 before every 0x7f040000-range id, and
     * 0x7f0402f7 lands at position 11.
     */
    public static final int[] attrSetThird = {
            0x01010440,
            0x7f040048,
            0x7f040053,
            0x7f040054,
            0x7f040055,
            0x7f040056,
            0x7f040057,
            0x7f040059,
            0x7f04005a,
            0x7f04005b,
            0x7f040185,
            0x7f0402f7,
            0x7f0402fa
    };

    /**
     * Thirteen ids, the two 0x0101-range values first at positions 0 and 1, then eleven
     * 0x7f04-range values at 2 to 12.
     */
    public static final int[] attrSetFourth = {
            0x0101013f,
            0x01010140,
            0x7f04007b,
            0x7f04007c,
            0x7f04007d,
            0x7f04007f,
            0x7f040080,
            0x7f040081,
            0x7f0400d5,
            0x7f0400d6,
            0x7f0400d7,
            0x7f0400d8,
            0x7f0400d9
    };

    /**
     * Forty-one ids at positions 0 to 40; six 0x0101-range ids fill positions 0 to 5, so the first
     * 0x7f04-range id, 0x7f040088, is at 6, and 0x7f0402f7 and 0x7f0402fa sit at 36 and 37.
     */
    public static final int[] attrSetFifth = {
            0x01010034,
            0x01010098,
            0x010100ab,
            0x0101011f,
            0x0101014f,
            0x010101e5,
            0x7f040088,
            0x7f040089,
            0x7f04008a,
            0x7f04008b,
            0x7f04008d,
            0x7f04008e,
            0x7f04008f,
            0x7f040091,
            0x7f040092,
            0x7f040093,
            0x7f040094,
            0x7f040095,
            0x7f040096,
            0x7f040097,
            0x7f04009c,
            0x7f04009d,
            0x7f04009e,
            0x7f0400a0,
            0x7f0400a3,
            0x7f0400a4,
            0x7f0400a5,
            0x7f0400a6,
            0x7f0400a7,
            0x7f0400a8,
            0x7f0400a9,
            0x7f040140,
            0x7f04018f,
            0x7f04019b,
            0x7f0401a0,
            0x7f0402e2,
            0x7f0402f7,
            0x7f0402fa,
            0x7f0402ff,
            0x7f040373,
            0x7f040377
    };

    /**
     * Seven ids, positions 0 to 6, in ascending order like the rest.
     */
    public static final int[] attrSetSixth = {
            0x7f040087,
            0x7f040098,
            0x7f040099,
            0x7f04009a,
            0x7f0402f6,
            0x7f040306,
            0x7f040308
    };

    /**
     * Two ids; attrSetEighth holds only this array's first id, so position 0 names 0x7f040051 in
     * both, but position 1 exists only here.
     */
    public static final int[] attrSetSeventh = {
            0x7f040051,
            0x7f040052
    };

    public static final int[] attrSetEighth = {
            0x7f040051
    };

    /**
     * Two ids, positions 0 and 1.
     */
    public static final int[] attrSetNinth = {
            0x7f0401bd,
            0x7f040210
    };

    /**
     * Three ids; the two 0x0101-range ids precede the 0x7f04-range one by numeric order.
     */
    public static final int[] attrSetTenth = {
            0x01010109,
            0x01010200,
            0x7f040181
    };

    /**
     * A single id, so 0 is the only valid position.
     */
    public static final int[] attrSetEleventh = {
            0x01010220
    };

    /**
     * Twenty-one ids at positions 0 to 20; 0x010101b7 to 0x010101ba occupy positions 1 to 4 here,
     * while attrSetFourteenth holds the same four at 0 to 3.
     */
    public static final int[] attrSetTwelfth = {
            0x010100d4,
            0x010101b7,
            0x010101b8,
            0x010101b9,
            0x010101ba,
            0x010101e5,
            0x7f040048,
            0x7f040049,
            0x7f0400e3,
            0x7f040133,
            0x7f04019a,
            0x7f04019c,
            0x7f04019d,
            0x7f04019e,
            0x7f0401a1,
            0x7f0401a2,
            0x7f0402e2,
            0x7f0402f7,
            0x7f0402fa,
            0x7f040325,
            0x7f040326
    };

    /**
     * Nine ids; one 0x0101-range id at position 0, then eight 0x7f04-range ids at 1 to 8.
     */
    public static final int[] attrSetThirteenth = {
            0x0101020d,
            0x7f040102,
            0x7f040103,
            0x7f040104,
            0x7f040105,
            0x7f0402d8,
            0x7f0403c8,
            0x7f0403c9,
            0x7f0403ca
    };

    /**
     * Ten ids; 0x7f0401b7 appears here at position 6, after 0x7f0401ad and 0x7f0401b6, keeping
     * ascending order.
     */
    public static final int[] attrSetFourteenth = {
            0x010101b7,
            0x010101b8,
            0x010101b9,
            0x010101ba,
            0x7f0401ad,
            0x7f0401b6,
            0x7f0401b7,
            0x7f0401be,
            0x7f0401bf,
            0x7f0401c3
    };

    /**
     * Ten ids; 0x7f0402f7 and 0x7f0402fa sit at positions 5 and 6 here, against 11 and 12 in
     * attrSetThird.
     */
    public static final int[] attrSetFifteenth = {
            0x010101e5,
            0x7f04007e,
            0x7f040088,
            0x7f04008a,
            0x7f0402e2,
            0x7f0402f7,
            0x7f0402fa,
            0x7f04031f,
            0x7f040325,
            0x7f040326
    };

    /**
     * Same two ids as attrSetSeventeenth but a separate array object, so == between them is false
     * while java.util.Arrays.equals is true, and writing to one leaves the other unchanged.
     */
    public static final int[] attrSetSixteenth = {
            0x7f040079,
            0x7f0403b0
    };

    public static final int[] attrSetSeventeenth = {
            0x7f040079,
            0x7f0403b0
    };

    /**
     * Two ids, which appear at positions 0 and 1 here and deeper in several longer arrays.
     */
    public static final int[] attrSetEighteenth = {
            0x7f0402f7,
            0x7f0402fa
    };

    /**
     * Two ids; attrSetTwentieth holds these same two after one extra leading id, which moves them
     * from positions 0 and 1 to 1 and 2 there.
     */
    public static final int[] attrSetNineteenth = {
            0x0101057f,
            0x7f04020f
    };

    public static final int[] attrSetTwentieth = {
            0x01010034,
            0x0101057f,
            0x7f04020f
    };

    /**
     * Twenty-one ids; three 0x0101-range ids at positions 0 to 2, then eighteen 0x7f04-range ids
     * at 3 to 20.
     */
    public static final int[] attrSetTwentyFirst = {
            0x010100d4,
            0x010100dd,
            0x0101011f,
            0x7f040133,
            0x7f040189,
            0x7f0401ac,
            0x7f0401ae,
            0x7f0401b0,
            0x7f0401b1,
            0x7f0401b2,
            0x7f0401b3,
            0x7f0401b6,
            0x7f0401b7,
            0x7f0401b8,
            0x7f0401b9,
            0x7f0401ba,
            0x7f0401bb,
            0x7f0401bc,
            0x7f0401c0,
            0x7f0401c3,
            0x7f04025e
    };

    /**
     * A single id, so only position 0 is valid.
     */
    public static final int[] attrSetTwentySecond = {
            0x7f0401a8
    };

    /**
     * A single id, so only position 0 is valid.
     */
    public static final int[] attrSetTwentyThird = {
            0x7f040058
    };

    /**
     * Ten ids that skip 0x7f0400e3, so position 4 holds 0x7f0400e2 and position 5 holds
     * 0x7f0400e4; a position cannot be worked out from the id's low digits.
     */
    public static final int[] attrSetTwentyFourth = {
            0x7f0400de,
            0x7f0400df,
            0x7f0400e0,
            0x7f0400e1,
            0x7f0400e2,
            0x7f0400e4,
            0x7f0400e5,
            0x7f0400e6,
            0x7f0400e7,
            0x7f0400e8
    };

    /**
     * Eight ids at positions 0 to 7; 0x0101011f is first because it is the numerically smallest.
     */
    public static final int[] attrSetTwentyFifth = {
            0x0101011f,
            0x7f040020,
            0x7f040030,
            0x7f040045,
            0x7f040048,
            0x7f040049,
            0x7f040133,
            0x7f040237
    };

    /**
     * Three ids, all in the 0x0101 range, at positions 0 to 2.
     */
    public static final int[] attrSetTwentySixth = {
            0x01010002,
            0x010100f2,
            0x0101014f
    };

    /**
     * Twenty-five ids running from 0x7f04033c without 0x7f040352, so position 21 holds 0x7f040351
     * and position 22 holds 0x7f040353.
     */
    public static final int[] attrSetTwentySeventh = {
            0x7f04033c,
            0x7f04033d,
            0x7f04033e,
            0x7f04033f,
            0x7f040340,
            0x7f040341,
            0x7f040342,
            0x7f040343,
            0x7f040344,
            0x7f040345,
            0x7f040346,
            0x7f040347,
            0x7f040348,
            0x7f040349,
            0x7f04034a,
            0x7f04034b,
            0x7f04034c,
            0x7f04034d,
            0x7f04034e,
            0x7f04034f,
            0x7f040350,
            0x7f040351,
            0x7f040353,
            0x7f040354,
            0x7f040355
    };

    /**
     * Sixteen ids at positions 0 to 15: twelve 0x0101-range ids first, then four 0x7f04-range ids
     * at 12 to 15.
     */
    public static final int[] attrSetTwentyEighth = {
            0x01010095,
            0x01010096,
            0x01010097,
            0x01010098,
            0x0101009a,
            0x0101009b,
            0x01010161,
            0x01010162,
            0x01010163,
            0x01010164,
            0x010103ac,
            0x01010585,
            0x7f040177,
            0x7f04017f,
            0x7f04035a,
            0x7f040376
    };

    /**
     * A single id, so only position 0 is valid.
     */
    public static final int[] attrSetTwentyNinth = {
            0x7f040374
    };

    /**
     * Sixty-two ids at positions 0 to 61, the longest array and the only one long enough for
     * constants from 41 to 61; three 0x0101-range ids come first, so 0x7f040062 is at position 3.
     */
    public static final int[] attrSetThirtieth = {
            0x0101000e,
            0x0101009a,
            0x01010150,
            0x7f040062,
            0x7f040063,
            0x7f040064,
            0x7f040065,
            0x7f040066,
            0x7f040067,
            0x7f040068,
            0x7f040069,
            0x7f04006a,
            0x7f04006b,
            0x7f04006c,
            0x7f0400e9,
            0x7f0400ea,
            0x7f0400eb,
            0x7f0400ec,
            0x7f0400ed,
            0x7f0400ee,
            0x7f040138,
            0x7f040139,
            0x7f04013a,
            0x7f04013b,
            0x7f04013c,
            0x7f04013d,
            0x7f040143,
            0x7f040144,
            0x7f040145,
            0x7f040146,
            0x7f040147,
            0x7f040148,
            0x7f040149,
            0x7f04018b,
            0x7f04018c,
            0x7f04018d,
            0x7f04018e,
            0x7f040192,
            0x7f040193,
            0x7f040194,
            0x7f040195,
            0x7f04029c,
            0x7f04029d,
            0x7f04029e,
            0x7f04029f,
            0x7f0402a0,
            0x7f0402bc,
            0x7f0402bd,
            0x7f0402be,
            0x7f0402ce,
            0x7f0402cf,
            0x7f0402d0,
            0x7f0402f7,
            0x7f0402fa,
            0x7f040317,
            0x7f040318,
            0x7f040319,
            0x7f04031a,
            0x7f04031b,
            0x7f04032d,
            0x7f04032e,
            0x7f04032f
    };

    /**
     * Three ids; 0x01010034 is at position 0, as it is in attrSetFifth and attrSetTwentieth.
     */
    public static final int[] attrSetThirtyFirst = {
            0x01010034,
            0x7f04013e,
            0x7f04013f
    };
}
