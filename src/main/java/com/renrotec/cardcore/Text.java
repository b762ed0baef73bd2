/*
 * Keeps one set of user-facing strings in static fields: an exit prompt, confirm and cancel
 * labels, and several notification and error messages. One of the setLanguage methods fills them.
 * The getters return the current field, so each read reflects whichever setter ran last, and
 * before any setter runs every getter returns null. All state is static and shared across the
 * process, so switching language replaces every string at once rather than per screen.
 */
package com.renrotec.cardcore;

public class Text {
	/**
	 * Not final and with no initializer, so these stay null until a setLanguage method is called.
	 */
	private static String strExitMessage;
	private static String strConfirm;
	private static String strCancel;
	private static String strActivities;
	private static String strTiLiMessage;
	private static String strJunLingMessage;
	private static String strOffLineMessage;
	private static String strUnionBattleMessage;
	private static String strIABMessage;
	private static String strABIMessage;
	
	/**
	 * Like every getter here, returns the value stored by the most recent setLanguage call, or
	 * null if none has run.
	 */
	public static String getStrActivities(){
		return strActivities;
	}
	
	public static String getStrCancel(){
		return strCancel;
	}
	public static String getStrConfirm(){ 
		return strConfirm;
	}
	public static String getStrExitMessage(){
		return strExitMessage;
	}
	public static String getStrTiLiMessage(){
		return strTiLiMessage;
	}

	public static String getStrJunLingMessage() {
		return strJunLingMessage;
	}
	
	public static String getStrOffLineMessage(){
		return strOffLineMessage;
	}
	public static String getStrUnionBattleMessage(){
		return strUnionBattleMessage;
	}
	
	public static String getStrIABMessage(){
		return strIABMessage;
	}
	
	public static String getStrABIMessage(){
		return strABIMessage;
	}
	/**
	 * Each setLanguage method assigns all ten fields, so no string from a previous language
	 * survives the switch. Here the last four messages stay in English and the ABI message is only
	 * the ABI name.
	 */
	public static void setLanguageKorea(){
		strExitMessage = "게임을 종료 하시겠습니까？";
		strConfirm = "확인";
		strCancel = "취소";
		strActivities = "이벤트";
		strTiLiMessage = "당신의 체력이 가득 찼습니다.";
		strJunLingMessage = "군령이 회복되었습니다.";
		strOffLineMessage = "You haven't been around for awhile. The world is in chaos, we are awaiting for you to rule the world again!";
		strUnionBattleMessage = "The Guild war has started, it's time to show them what you have got!";
		strIABMessage = "You need to install Google Play Store or to update to the lastest version.";
		strABIMessage = "armeabi-v7a";
	}
	
	/**
	 * The only variant whose ABI message is a full sentence; the others store just the ABI name,
	 * so callers showing it get very different text depending on language.
	 */
	public static void setLanguageChina(){
		strExitMessage = "你是否要退出游戏？";
		strConfirm = "确定";
		strCancel = "取消";
		strActivities = "活动";
		strTiLiMessage = "主公，您的体力已完全回复，您又可以驰骋天下了。";
		strJunLingMessage = "主公，您的讨伐令满了";
		strOffLineMessage = "主公啊，主公啊~您有许久未曾上线了。如今后宫大乱了，天下已兵荒马乱了，我们等您一统天下啊！";
		strUnionBattleMessage = "主公，军团战已开始，终于到了一展身手的时候了，吓尿我们的敌人吧。";
		strIABMessage = "您需要安装Google Play Store或者升级到最新版本";
		strABIMessage = "很抱歉，本游戏需要armeabi-v7a架构的机型才能运行";
	}
	
	public static void setLanguageChinaTW(){
		strExitMessage = "你是否要退出遊戲？";
		strConfirm = "確定";
		strCancel = "取消";
		strActivities = "活動";
		strTiLiMessage = "主公，您的體力已完全恢復，您又可以馳騁天下了。";
		strJunLingMessage = "主公，您的討伐令滿了";
		strOffLineMessage = "主公啊，主公啊~您有許久未曾上線了。如今後宮大亂了，天下已兵荒馬亂了，我們等您一統天下啊！";
		strUnionBattleMessage = "主公，軍團戰已開始，終於到了一展身手的時候了，嚇尿我們的敵人吧。";
		strIABMessage = "您需要安裝Google Play Store或升級到最新版本";
		strABIMessage = "armeabi-v7a";
	}

	/**
	 * strActivities and strJunLingMessage are set to "n/a" rather than left null, so their getters
	 * return a printable placeholder.
	 */
	public static void setLanguageEng(){
		strExitMessage = "Are you sure you wish to quit?";
		strConfirm = "OK";
		strCancel = "Cancel";
		strActivities = "n/a";
		strTiLiMessage = "Your energy is fully recovered, you can continue the battle to rule the world!";
		strJunLingMessage = "n/a";
		strOffLineMessage = "You haven't been around for awhile. The world is in chaos, we are awaiting for you to rule the world again!";
		strUnionBattleMessage = "The Guild war has started, it's time to show them what you have got!";
		strIABMessage = "You need to install Google Play Store or to update to the lastest version.";
		strABIMessage = "armeabi-v7a";
	}
	
	/**
	 * Keeps the exit prompt and the longer messages in English; only the confirm, cancel and
	 * activities labels are localized.
	 */
	public static void setLanguageThai(){
		strExitMessage = "Are you sure you wish to quit?";
		strConfirm = "ยืนยัน";
		strCancel = "ยกเลิก";
		strActivities = "ดันเจี้ยน";
		strTiLiMessage = "MYour energy is fully recovered, you can continue the battle to rule the world!";
		strJunLingMessage = "n/a";
		strOffLineMessage = "You haven't been around for awhile. The world is in chaos, we are awaiting for you to rule the world again!";
		strUnionBattleMessage = "The Guild war has started, it's time to show them what you have got!";
		strIABMessage = "You need to install Google Play Store or to update to the lastest version.";
		strABIMessage = "armeabi-v7a";
	}
	
	/**
	 * Same layout as setLanguageThai: localized confirm, cancel and activities labels, and English
	 * for the rest.
	 */
	public static void setLanguageVietnam(){
		strExitMessage = "Are you sure you wish to quit?";
		strConfirm = "Chắc chắn";
		strCancel = "Hủy bỏ";
		strActivities = "Hoạt động";
		strTiLiMessage = "Your energy is fully recovered, you can continue the battle to rule the world!";
		strJunLingMessage = "n/a";
		strOffLineMessage = "You haven't been around for awhile. The world is in chaos, we are awaiting for you to rule the world again!";
		strUnionBattleMessage = "The Guild war has started, it's time to show them what you have got!";
		strIABMessage = "You need to install Google Play Store or to update to the lastest version.";
		strABIMessage = "armeabi-v7a";
	}
}
