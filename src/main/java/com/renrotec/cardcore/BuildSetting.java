/*
 * Holds compile-time build constants for the card game core: a debug level, a build string, a
 * package version number, a channel id and a table of target-market codes, exposed through static
 * getters. The getters return the constants directly, so changing a build means editing this class
 * and recompiling; nothing here reads settings at run time.
 */
package com.renrotec.cardcore;

public class BuildSetting {
	public static final String BuildTime = "1405301031";
	public static final int Dbg_LVL = 0;
	public static final int LpkVersion = 171031;
	/**
	 * The active market code, equal to TargetMarket_FH; GetTargetMarket returns the named constant
	 * rather than this field, so both need editing if the selected market changes.
	 */
	public static final int TargetMarket = 30;
	public static final int TargetMarket_Unknown = 4;
	public static final int TargetMarket_Eng = 26;
	public static final int TargetMarket_FH = 30;
	public static final int TargetMarket_UC = 13;
	public static final int TargetMarket_ML = 15;
	public static final int TargetMarket_FH91 = 34;
	public static final int TargetMarket_FHUC = 36;
	public static final int TargetMarket_FHWDJ = 38;
	public static final int TargetMarket_FHGfan = 40;
	public static final int TargetMarket_FHAnZhi = 42;
	public static final int TargetMarket_FHDK = 44;
	public static final int TargetMarket_FHDL = 46;
	public static final int TargetMarket_KR = 48;
	public static final int TargetMarket_FHMZ = 50;
	public static final int TargetMarket_FHDev = 52;
	public static final int TargetMarket_FH10086 = 55;
	public static final int TargetMarket_FHAnYu = 57;
	public static final int TargetMarket_Band = 112;
	public static final int TargetMarket_FH3g = 60;
	public static final int TargetMarket_FHXM = 65;
	public static final int TargetMarket_FHQihoo = 66;
	public static final int TargetMarket_FHOPPO = 67;
	public static final int TargetMarket_TH = 70;
	public static final int TargetMarket_FHLenovo = 72;
	public static final int TargetMarket_FHAmigo = 73;
	public static final int TargetMarket_FHVivo = 74;
	public static final int TargetMarket_FHHuawei = 75;
	public static final int TargetMarket_FHQvod = 76;
	public static final int TargetMarket_FHMumayi = 77;
	public static final int TargetMarket_FHMzw = 78;
	public static final int TargetMarket_UcubeGooglePlay = 100;
	public static final int TargetMarket_UcubeUnalis = 101;
	public static final int TargetMarket_UcubeMOL = 102;
	public static final int TargetMarket_UcubeGameView = 103;
	public static final int TargetMarket_UcubeTH = 114;
	public static final int TargetMarket_VN = 110;
	
	public static int GetTargetMarket(){return TargetMarket_FH;}
	public static final int ChannelId = 1;
					
	/**
	 * Unlike the other constants these two are instance fields, so they can only be read through a
	 * BuildSetting object; none of the static getters use them.
	 */
	public final int DBG_LVL_NODebug = 0;
	public final int DBG_LVL_FullDebug = 10;
	public static int GetDbg_LVL(){return Dbg_LVL;}
	 
	public static String GetBuildTime(){return BuildTime;}
	public static int GetChannelId(){return ChannelId;}
	public static int GetLpkVersion(){return LpkVersion;}
	/**
	 * Returns false whatever Dbg_LVL holds, so raising Dbg_LVL alone does not turn this flag on.
	 */
	public static boolean IsDebugMode(){return false;}
}
