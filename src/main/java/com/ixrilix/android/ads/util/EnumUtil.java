package com.ixrilix.android.ads.util;

/**
 * MRAID 相关枚举.
 */
public class EnumUtil {

	/**
	 * Constant names double as bundle keys and page property names; renaming one changes what the
	 * page sees.
	 */
	public enum EXPAND_PROPERTIES {
		width, height, useCustomClose
	}

	public enum FEATURES {
		sms, tel, calendar, storePicture, inlineVideo
	}

	public enum PLACEMENT_TYPES {
		inline, interstitial
	}

	/**
	 * DEFAULT 大写, 因为 default 是关键字; 告诉网页时用小写.
	 */
	public enum STATES {
		DEFAULT, expanded, resized, hidden
	}
}
