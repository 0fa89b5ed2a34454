/*
 * Holds integer country codes as compile-time constants in an abstract class, so callers pass and
 * compare plain int values. The codes run without gaps from 0x00 to 0x23, which gives 36 entries.
 * Static final int constants are copied into calling classes when they compile, so a changed value
 * reaches those callers only after they are rebuilt.
 */
package com.selnelor.android.tvapi.constant;

/**
 * @brief Enum of country <br>
 */
public abstract class EnumSystemCountry {

    /**
     * Codes start at zero and each later entry adds one, so declaration order matches numeric
     * order.
     */
    public static final int COUNTRY_CHINA = 0x00000000; /**Chinese mainland*/
    public static final int COUNTRY_HONGKONG_CHINA = 0x00000001; /**Hongkong China*/
    public static final int COUNTRY_TAIWAN_CHINA = 0x00000002; /**Taiwan China*/
    public static final int COUNTRY_INDONESIA = 0x00000003; /**Indonesia*/
    public static final int COUNTRY_MALAYSIA = 0x00000004; /**Malaysia*/
    public static final int COUNTRY_SINGAPORE = 0x00000005; /**Singapore*/
    public static final int COUNTRY_THAILAND = 0x00000006; /**Thailand*/
    public static final int COUNTRY_VIETNAM = 0x00000007; /**Vietnam*/
    public static final int COUNTRY_INDIA = 0x00000008; /**India*/
    public static final int COUNTRY_USA = 0x00000009; /**USA*/
    /**
     * Hex a is decimal 10, so COUNTRY_BRAZIL equals 10; from here the codes use lower-case hex
     * letters.
     */
    public static final int COUNTRY_BRAZIL = 0x0000000a; /**Brazil*/
    public static final int COUNTRY_AUSTRIA = 0x0000000b; /**Austria*/
    public static final int COUNTRY_PHILIPPINES = 0x0000000c; /**Philippines*/
    public static final int COUNTRY_CANADA = 0x0000000d; /**Canada*/
    public static final int COUNTRY_MEXICO = 0x0000000e; /**Mexico*/
    public static final int COUNTRY_CZECH = 0x0000000f; /**Czech*/
    public static final int COUNTRY_DENMARK = 0x00000010; /**Denmark*/
    public static final int COUNTRY_FINLAND = 0x00000011; /**Finland*/
    public static final int COUNTRY_FRANCE = 0x00000012; /**France*/
    public static final int COUNTRY_GERMANY = 0x00000013; /**Germany*/
    public static final int COUNTRY_GREECE = 0x00000014; /**Greece*/
    public static final int COUNTRY_HUNGARY = 0x00000015; /**Hungary*/
    public static final int COUNTRY_ITALY = 0x00000016; /**Italy*/
    public static final int COUNTRY_LUXEMBOURG = 0x00000017; /**Luxembourg*/
    public static final int COUNTRY_NETHERLANDS = 0x00000018; /**Netherlands*/
    public static final int COUNTRY_NORWAY = 0x00000019; /**Norway*/
    public static final int COUNTRY_POLAND = 0x0000001a; /**Poland*/
    public static final int COUNTRY_PORTUGAL = 0x0000001b; /**Portugal*/
    public static final int COUNTRY_SPAIN = 0x0000001c; /**Spain*/
    public static final int COUNTRY_SWEDEN = 0x0000001d; /**Sweden*/
    /**
     * Three adjacent codes, 0x1e, 0x1f and 0x20, carry Switzerland in their names.
     */
    public static final int COUNTRY_SWITZERLAND = 0x0000001e; /**Switzerland*/
    public static final int COUNTRY_SWITZERLAND_FRA = 0x0000001f; /**Switzerland fra*/
    public static final int COUNTRY_SWITZERLAND_ITA = 0x00000020; /**Switzerland ita*/
    public static final int COUNTRY_JAPAN = 0x00000021; /**Japan*/
    public static final int COUNTRY_UNITED_KINGDOM = 0x00000022; /**United kingdom*/
    /**
     * COUNTRY_KOREA is the highest code, 0x23 or 35, and no count or border constant follows it,
     * so the valid range is 0 through COUNTRY_KOREA.
     */
    public static final int COUNTRY_KOREA = 0x00000023; /**Korea*/
}
