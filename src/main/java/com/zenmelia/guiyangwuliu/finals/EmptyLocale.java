/*
 * Holds four fixed Locale constants for the app's language choices, each taken directly from
 * java.util.Locale, with no state or behaviour.
 */
package com.zenmelia.guiyangwuliu.finals;

import java.util.Locale;

/**
 * 应用程序语言
 *
 */
public final class EmptyLocale {

	public static final Locale SIMPLE = Locale.SIMPLIFIED_CHINESE;

	public static final Locale TRADITION = Locale.TRADITIONAL_CHINESE;

	public static final Locale ENGLISH = Locale.ENGLISH;

	public static final Locale JAPAN = Locale.JAPANESE;


}
