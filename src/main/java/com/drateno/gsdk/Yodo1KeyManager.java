/*
 * Holds compile-time configuration for the SDK: app ids, signatures, keys and tokens for the ad,
 * attribution and billing services, plus a table of product rows. Every member is a public static
 * final constant, so callers read the values directly, as ChartboostMain does with the two
 * Chartboost values when it starts that SDK. Constants like these are inlined into the classes
 * that read them, so a change needs those classes rebuilt too.
 */
package com.drateno.gsdk;

public class Yodo1KeyManager {
	/**
	 * Read by ChartboostMain.onCreate together with chartboost_app_Signature as the pair handed to
	 * Chartboost.startWithAppId.
	 */
	public static final String chartboost_app_id="YOUR_CHARTBOOST_APP_ID";
	public static final String chartboost_app_Signature="YOUR_CHARTBOOST_APP_SIGNATURE";
	public static final String mat_conversion_key="YOUR_MAT_CONVERSION_KEY";
	public static final String mat_advertiser_ID="YOUR_MAT_ADVERTISER_ID";
	public static final String vungle_app_id="YOUR_VUNGLE_APP_ID";

	public static final String nativeX_app_id="YOUR_NATIVEX_APP_ID";
	public final static String fyber_app_id = "YOUR_FYBER_APP_ID";
	public final static String fyber_security_token = "YOUR_FYBER_SECURITY_TOKEN";

	public static final String upsight_api_key = "YOUR_UPSIGHT_API_KEY";
	public static final boolean upsight_production_mode = true;

	public static final String google_publickey = "YOUR_GOOGLE_PLAY_PUBLIC_KEY";

	/**
	 * Each row holds three strings, and in every row shown the first two are equal and the third
	 * is "0". Rows are not in numeric order and some numbers are skipped, so a row's index differs
	 * from its number: 001 to 052 sit at indices 0 to 51, 056 is at 52, 086 at 81, 800 and 801 at
	 * 87 and 88, and 094 at 91, the last of 92 rows. Code that picks a row by position must use
	 * these indices.
	 */
	public static final String[][] products = {
			{"001","001", "0",}, /* 0 */
			{"002","002", "0",}, /* 1 */
			{"003","003", "0",}, /* 2 */
			{"004","004", "0",},
			{"005","005", "0",},
			{"006","006", "0",},
			{"007","007", "0",},
			{"008","008", "0",},
			{"009","009", "0",},
			{"010","010", "0",},
			{"011","011", "0",},
			{"012","012", "0",},
			{"013","013", "0",},
			{"014","014", "0",},
			{"015","015", "0",},
			{"016","016", "0",},
			{"017","017", "0",},
			{"018","018", "0",},
			{"019","019", "0",},
			{"020","020", "0",},
			{"021","021", "0",},
			{"022","022", "0",},
			{"023","023", "0",},
			{"024","024", "0",},
			{"025","025", "0",},
			{"026","026", "0",},
			{"027","027", "0",},
			{"028","028", "0",},
			{"029","029", "0",},
			{"030","030", "0",},
			{"031","031", "0",},
			{"032","032", "0",},
			{"033","033", "0",},
			{"034","034", "0",},
			{"035","035", "0",},
			{"036","036", "0",},
			{"037","037", "0",},
			{"038","038", "0",},
			{"039","039", "0",},
			{"040","040", "0",},
			{"041","041", "0",},
			{"042","042", "0",},
			{"043","043", "0",},
			{"044","044", "0",},
			{"045","045", "0",},
			{"046","046", "0",},
			{"047","047", "0",},
			{"048","048", "0",},
			{"049","049", "0",},
			{"050","050", "0",},
			{"051","051", "0",},
			{"052","052", "0",},
			{"056","056", "0",},
			{"057","057", "0",},
			{"058","058", "0",},
			{"059","059", "0",},
			{"060","060", "0",},
			{"061","061", "0",},
			{"062","062", "0",},
			{"063","063", "0",},
			{"064","064", "0",},
			{"065","065", "0",},
			{"066","066", "0",},
			{"067","067", "0",},
			{"068","068", "0",},
			{"069","069", "0",},
			{"070","070", "0",},
			{"071","071", "0",},
			{"072","072", "0",},
			{"073","073", "0",},
			{"074","074", "0",},
			{"075","075", "0",},
			{"076","076", "0",},
			{"077","077", "0",},
			{"078","078", "0",},
			{"079","079", "0",},
			{"080","080", "0",},
			{"081","081", "0",},
			{"082","082", "0",},
			{"083","083", "0",},
			{"084","084", "0",},
			{"086","086", "0",},
			{"087","087", "0",},
			{"088","088", "0",},
			{"089","089", "0",},
			{"090","090", "0",},
			{"091","091", "0",},
			{"800","800", "0",},
			{"801","801", "0",},
			{"092","092", "0",},
			{"093","093", "0",},
			{"094","094", "0",},
	};
}
