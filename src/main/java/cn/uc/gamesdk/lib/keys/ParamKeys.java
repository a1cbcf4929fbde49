/*
 * Gathers the string literals that other code uses as parameter, field and config names, so each
 * key is spelled in one place. The class has no logic and no instance state, only static fields
 * that callers read directly. Most fields are static final and set from literals, so they are
 * compile-time constants. The Java compiler copies them into every class that reads them, and
 * changing a value here reaches those callers only after they are recompiled. Several fields hold
 * the same literal under different names, and what a caller sends or reads is the literal, not the
 * field name.
 */
package cn.uc.gamesdk.lib.keys;

/**
 * No constructor is declared, so Java supplies a public no-argument one. An instance would carry
 * nothing of its own, since every field is static.
 */
public class ParamKeys {

	/**
	 * Only the exact text "timeout" matches here. connectTimeout, normal_timeout and proxy_timeout
	 * further down are separate keys, even though all of them mention timeouts.
	 */
	public static final String timeout = "timeout";

	public static final String isAlpha = "isAlpha";

	public static final String friends = "friends";

	public static final String totalCount = "totalCount";
	/**
	 * "uids" and the "uid" held by uid and uid2 are different keys, so a lookup under one never
	 * returns an entry stored under the other.
	 */
	public static final String uids = "uids";

	public static final String openTestGame = "openTestGame";
	/**
	 * Holds the same literal as status2 below. Equal string literals are interned, so
	 * ParamKeys.status == ParamKeys.status2 is true and both address one entry in any string-keyed
	 * map or JSON object.
	 */
	public static final String status = "status";

	public static final String message = "message";
	public static final String isCheckCaptcha = "isCheckCaptcha";
	public static final String ticket = "ticket";
	public static final String openId = "openId";
	public static final String qqNickName = "qqNickName";
	public static final String needPop = "needPop";
	public static final String mobile = "mobile";
	public static final String passwordSecureLevel = "passwordSecureLevel";
	public static final String loginName = "loginName";

	public static final String gameId = "gameId";
	public static final String ex = "ex";
	public static final String yyhost = "yyhost";
	/**
	 * Reading this field or status gives "status" either way, so replacing one with the other in a
	 * caller changes nothing at run time.
	 */
	public static final String status2 = "status";

	public static final String cmbInfo = "cmbInfo";

	public static final String grade = "grade";
	public static final String validFrom = "validFrom";
	public static final String validTo = "validTo";
	public static final String privs = "privs";

	public static final String enjoy = "enjoy";
	public static final String state = "state";

	public static final String clientConfig = "clientConfig";
	public static final String apiLimitPeriod = "apiLimitPeriod";
	public static final String apiLimitCount = "apiLimitCount";
	/**
	 * Shares its literal with msgBody. If a caller puts a value under msg and then another under
	 * msgBody into the same string-keyed map, only the second value remains.
	 */
	public static final String msg = "msg";
	public static final String getTipsInfoTime = "getTipsInfoTime";
	public static final String firstTipsDispalyTime = "firstTipsDispalyTime";
	public static final String tipsShowBlankPeriod = "tipsShowBlankPeriod";
	public static final String getMsgInterval = "getMsgInterval";
	public static final String msgTips = "msgTips";
	/**
	 * One of three fields holding "switch", along with switch2 and floatConfigSwitch. The three
	 * are interchangeable at run time, and all of them name the same key.
	 */
	public static final String switch1 = "switch";
	public static final String disableResUpdate = "disableResUpdate";
	public static final String OrientLandscape = "OrientLandscape";
	public static final String initstat = "initstat";
	public static final String disableNotice = "disableNotice";
	public static final String loginUISwitchByUC = "loginUISwitchByUC";
	public static final String resetUI = "resetUI";
	public static final String randomPasswdUpdate = "randomPasswdUpdate";
	public static final String disable = "disable";
	public static final String remind = "remind";
	public static final String force = "force";
	public static final String securityKey = "securityKey";
	public static final String sendUserAliveInterval = "sendUserAliveInterval";
	public static final String heartBeatConfig = "heartBeatConfig";
	public static final String enableForegroundMsgs = "enableForegroundMsgs";
	public static final String enableBackgroundMsgs = "enableBackgroundMsgs";
	public static final String floatHidden = "floatHidden";

	public static final String pId = "pId";
	public static final String projectNbr = "projectNbr";
	public static final String nodes = "nodes";
	public static final String nbr = "nbr";
	public static final String ver = "ver";
	public static final String entry = "entry";
	public static final String file = "file";
	public static final String downKey = "downKey";
	public static final String files = "files";
	public static final String action = "action";

	public static final String showLinkWith = "showLinkWith";
	/**
	 * Compare loginPageUrl below, whose value is "loginURL". Keys match case-sensitively, so
	 * "loginUrl" and "loginURL" are two different entries.
	 */
	public static final String loginUrl = "loginUrl";
	public static final String ua = "ua";
	public static final String result = "result";
	public static final String payKey = "payKey";
	public static final String downUrl = "downUrl";
	public static final String referUrl = "referUrl";
	public static final String delayDown = "delayDown";
	public static final String delayLogin = "delayLogin";
	public static final String orderId = "orderId";
	public static final String payKeyExpire = "payKeyExpire";
	public static final String certData = "certData";//证书数据解析
	public static final String payUrl = "payUrl";

	public static final String content = "content";
	public static final String logType = "logType";
	public static final String contentType = "contentType";
	public static final String code = "code";

	public static final String interceptRegex = "interceptRegex";
	public static final String src = "src";
	/**
	 * The value is "loginURL", with URL in capitals, not the field's own name. Code that reads
	 * this entry has to use this field rather than loginUrl, whose value is "loginUrl".
	 */
	public static final String loginPageUrl = "loginURL";
	public static final String interceptKey = "interceptKey";
	public static final String disableURLRegexSwitch = "disableURLRegexSwitch";
	public static final String switch2 = "switch";// 接口对应的key重复了，用不同的变量名另作存储
	public static final String sendSmsAfterRegister = "sendSmsAfterRegister";

	public static final String floatConfig = "floatConfig";
	/**
	 * Sits among the floating-menu keys but reads "switch" like switch1 and switch2. Within one
	 * JSON object it cannot be told apart from them.
	 */
	public static final String floatConfigSwitch = "switch";
	public static final String disableHiddenReverse = "disableHiddenReverse";
	public static final String disableHiddenMove = "disableHiddenMove";
	public static final String disableFloatMenuAnimation = "disableFloatMenuAnimation";
	public static final String disableMoveToSideAnimation = "disableMoveToSideAnimation";
	public static final String showMenuItems = "showMenuItems";
	public static final String minToSide = "minToSide";
	public static final String timeToSide = "timeToSide";
	public static final String timeToTransparent = "timeToTransparent";
	public static final String showMenuItemsConfig = "showMenuItemsConfig";
	public static final String rotateUpwardHold = "rotateUpwardHold";
	public static final String rotateUpwardZ = "rotateUpwardZ";
	public static final String rotateDownwardZ = "rotateDownwardZ";
	public static final String startX = "startX";
	public static final String startY = "startY";

	public static final String qqLoginConfig = "qqLoginConfig";
	public static final String isAllowedLogin = "isAllowedLogin";
	public static final String appealRoleUrl = "appealRoleUrl";
	public static final String loginTipsShowTime = "loginTipsShowTime";
	public static final String auth = "auth";

	/**
	 * The field is called exitDialogConfig but its value is "exitDialogLayout". A search of the
	 * data for the field name would not find the key this field addresses.
	 */
	public static final String exitDialogConfig = "exitDialogLayout";

	public static final String bbsguide = "bbsguide";
	public static final String codecenterguide = "codecenterguide";
	/**
	 * noticeType further down also holds "type". Writing both into one object leaves a single
	 * "type" entry, holding whichever value was put last.
	 */
	public static final String type = "type";
	public static final String params = "params";

	public static final String id = "id";
	public static final String icon = "icon";
	public static final String urlAppendParams = "urlAppendParams";
	public static final String urlPostParams = "urlPostParams";

	public static final String sid = "sid";

	/**
	 * The value is all lowercase "gameid". Under case-sensitive matching it is a different key
	 * from gameId's "gameId", so the two fields address separate entries.
	 */
	public static final String gameidParam = "gameid";
	public static final String channelid = "channelid";
	public static final String serverid = "serverid";
	public static final String cpid = "cpid";
	public static final String uid = "uid";
	public static final String gid = "gid";
	public static final String st = "st";
	/**
	 * The underscore form "client_info" is what gets matched. A key written as "clientInfo" after
	 * the field name would be a different key.
	 */
	public static final String clientInfo = "client_info";

	public static final String submitEvents = "submitEvents";
	public static final String eventInterval = "eventInterval";

	public static final String thirdPartyConfig = "thirdPartyConfig";
	public static final String appId = "appId";
	public static final String callbackURL = "callbackURL";
	public static final String scope = "scope";

	/**
	 * Gives "msg" a second name, alongside msg at the top of the client-config group. Both fields
	 * yield the identical key.
	 */
	public static final String msgBody = "msg";
	public static final String remoteNoticeUrl = "remoteNoticeUrl";
	public static final String layoutType = "layoutType";
	public static final String noticeType = "type";
	public static final String priority = "priority";

	public static final String exitDialogContents = "exitDialogContents";
	public static final String gift = "gift";
	public static final String bbs = "bbs";
	public static final String adv = "adv";
	public static final String exitBtn = "exitBtn";

	public static final String bgNormalPath = "bgNormalPath";
	public static final String bgFocusPath = "bgFocusPath";
	public static final String cancelable = "cancelable";
	public static final String cancelOnTouchOutside = "cancelOnTouchOutside";
	/**
	 * Same literal as st. Both fields resolve to "st", so they address one entry.
	 */
	public static final String st2 = "st";

	public static final String navigationConfig = "navigationConfig";
	public static final String useServerExitdialogContentSwitch = "useServerExitdialogContentSwitch";
	public static final String deviceVerifySwitch = "deviceVerifySwitch";
	public static final String smsCodeSwitch = "smsCodeSwitch";
	public static final String behaviorsLogsSwitch = "behaviorsLogsSwitch";
	public static final String hiddenButtonSwitch = "hiddenButtonSwitch";
	public static final String exitDialogSwitch = "exitDialogSwitch";
	public static final String appUpdateSwitch = "appUpdateSwitch";

	public static final String menuItems = "menuItems";
	public static final String business = "business";

	public static final String connectTimeout = "connectTimeout";
	/**
	 * The group mixes styles: connectTimeout is camelCase while this value is "normal_timeout".
	 * Each key has to be used exactly as its literal is written.
	 */
	public static final String normalTimeout = "normal_timeout";
	public static final String loginNameVerifyTips = "loginNameVerifyTips";
	public static final String passwordVerifyTips = "passwordVerifyTips";
	public static final String isHideInitLoginName = "isHideInitLoginName";

	public static final String token = "token";

	public static final String advertisementConfig = "advertisementConfig";

	public static final String ninegame = "ninegame";
	public static final String data = "data";
	public static final String thirdPartyUid = "thirdPartyUid";
	public static final String alipayUserId = "alipayUserId";
	/**
	 * Like sid2, id2, data2, desc2, business2 and scope2, this repeats the literal of an earlier
	 * field. Equal strings mean either field may be used with the same result.
	 */
	public static final String uid2 = "uid";
	public static final String username = "username";
	public static final String bindedphone = "bindedphone";
	public static final String nick = "nick";

	public static final String openTenraiLog = "openTenraiLog";

	public static final String requestByIP = "requestByIP";
	public static final String requestByIPFailed = "requestByIPFailed";

	public static final String notice = "notice";
	public static final String noticeSwitch = "noticeSwitch";

	public static final String serviceTicket = "serviceTicket";

	public static final String clientDown = "clientDown";

	public static final String itemType = "itemType";
	public static final String imageUrl = "imageUrl";
	public static final String desc = "desc";
	public static final String position = "position";
	public static final String text = "text";
	public static final String items = "items";
	public static final String id2 = "id";

	public static final String versionName = "versionName";
	public static final String updateUrl = "updateUrl";
	public static final String updateContent = "updateContent";

	public static final String chId = "chId";
	public static final String apkChannelId = "apkChannelId";
	public static final String ucId = "ucId";

	public static final String PullUpForUpdate = "PullUpForUpdate";

	public static final String strings = "strings";

	public static final String orientWhiteList = "orientWhiteList";
	public static final String orientConfig = "orientConfig";
	public static final String unifiedLands = "unifiedLands";
	public static final String businessConfig = "businessConfig";
	public static final String business2 = "business";
	public static final String orientation = "orientation";
	public static final String checkAppList = "checkAppList";
	public static final String pGameId = "pGameId";
	/**
	 * The value "9gIns" begins with a digit, so it could not be written as a Java identifier. The
	 * field name and the key it holds therefore necessarily differ.
	 */
	public static final String nineGameIns = "9gIns";

	public static final String operatorConfig = "operatorConfig";
	/**
	 * This field and the four after it are static but not final, so they are not compile-time
	 * constants. Callers read their current value at run time, and an assignment anywhere changes
	 * the key for every later reader.
	 */
	public static String uniqueIdentifier = "uniqueIdentifier";
	public static String upSmsCode = "upSmsCode";
	public static String cmccIsp = "cmccIsp";
	public static String unicomIsp = "unicomIsp";
	public static String telecomIsp = "telecomIsp";

	public static final String phoneLoginConfig = "phoneLoginConfig";
	public static final String loopTime = "loopTime";
	public static final String aggLoop = "aggLoop";
	/**
	 * The underscore form "proxy_timeout" must be matched as written. It is distinct from both
	 * "timeout" and "normal_timeout".
	 */
	public static final String proxyTimeout = "proxy_timeout";

	public static final String tenraiConfig = "tenraiConfig";
	public static final String cacheTimeout = "cacheTimeout";
	public static final String ipCount = "ipCount";

	public static final String msgs = "msgs";
	public static final String msgId = "msgId";
	public static final String displayScene = "displayScene";
	public static final String startTime = "startTime";
	public static final String endTime = "endTime";
	public static final String title = "title";
	public static final String template = "template";
	public static final String displayTime = "displayTime";
	/**
	 * From here through pullupParams the literals use snake_case while the field names use
	 * camelCase. For example, onClick reads "on_click", so a lookup under "onClick" targets a
	 * different key.
	 */
	public static final String onClick = "on_click";
	public static final String onCheck = "on_check";
	public static final String closeAfterClick = "close_after_click";
	public static final String isChecked = "is_checked";
	public static final String templateWidth = "template_width";
	public static final String templateHeight = "template_height";
	public static final String templateX = "template_x";
	public static final String templateY = "template_y";
	public static final String pullupName = "pullup_name";
	public static final String pullupAction = "pullup_action";
	public static final String pullupParams = "pullup_params";

	public static final String updateNineGame = "updateNineGame";
	public static final String packageName = "packageName";
	public static final String versionCode = "versionCode";
	/**
	 * data2 and desc2 repeat "data" and "desc" from earlier groups. Each pair is one key under two
	 * names.
	 */
	public static final String data2 = "data";
	public static final String desc2 = "desc";

	public static final String loginOrder = "loginOrder";
	public static final String delayPerLoop = "delayPerLoop";
	public static final String delayBeforeLoop = "delayBeforeLoop";
	public static final String phoneLoginSwitch = "phoneLoginSwitch";
	public static final String antiHijackSwitch = "antiHijackSwitch";
	public static final String down9GameContactor = "down9GameContactor";
	public static final String downloadProgressDialog = "downloadProgressDialog";
	public static final String downloadExitConfirmDialog = "downloadExitConfirmDialog";
	public static final String downloadErrorDialog = "downloadErrorDialog";
	/**
	 * The key is taken exactly from the literal, character for character. Case matters in every
	 * comparison, whatever the field name suggests.
	 */
	public static final String ngDownProgressDialogConfig = "ngDownProgressDialogCOnfig";
	public static final String downloadContentTypeBlackList = "downloadContentTypeBlackList";
	public static final String alixApkUrl = "alixApkUrl";
	public static final String maxUcAccountNum = "maxUcAccountNum";
	public static final String waitSendSmsReceiverTimeout = "waitSendSmsReceiverTimeout";

	public static final String from = "from";
	public static final String machine = "machine";
	public static final String ve = "ve";
	public static final String gameve = "gameve";
	public static final String rolename = "rolename";
	public static final String zonename = "zonename";
	public static final String osve = "osve";
	public static final String totalmem = "totalmem";
	public static final String availmem = "availmem";

	public static final String netMapping = "netMapping";
	public static final String ShareConfig = "ShareConfig";
	public static final String GameUpdateConfig = "GameUpdateConfig";

	public static final String isNeedHighSpeed = "isNeedHighSpeed";// 高速通道

	public static final String updateFreq = "updateFreq";

	public static final String si = "si";

	public static final String route = "route";

	/**
	 * Same literal as scope in the thirdPartyConfig group. Both resolve to "scope".
	 */
	public static final String scope2 = "scope";

	public static final String url = "url";

	public static final String size = "size";

	public static final String level = "level";

	public static final String upload = "upload";

	public static final String trustDomain = "trustDomain";// 可信域名
	public static final String log = "log";
	public static final String appCache = "appCache";
	public static final String trustDownloadDomain = "trustDownloadDomain";
	public static final String tenrai = "tenrai";

	/**
	 * Same literal as sid. Both fields produce "sid", so either reaches the same entry.
	 */
	public static final String sid2 = "sid";
	/**
	 * Lowercase "ucid" differs from ucId's "ucId", and case-sensitive matching keeps them apart as
	 * two separate keys.
	 */
	public static final String ucid = "ucid";
	public static final String gameName = "gameName";
	public static final String password = "password";
	public static final String loginTime = "loginTime";
	public static final String nickName = "nickName";
	public static final String email = "email";
	/**
	 * "mobi" is a separate key from mobile's "mobile", even though it is a prefix of it. Exact
	 * string comparison never treats one as the other.
	 */
	public static final String mobi = "mobi";
}
