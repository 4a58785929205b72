/*
 * Validators that test a whole string against a fixed regular expression. Each first returns false
 * for input that StringTools.isBlank rejects. String.matches must cover the entire input, not just
 * part of it.
 */
package com.jaldevik.susiejar.tools;

/**
 * 匹配器工具类 <br>
 * @ClassName: MatcherTools 
 */
public class MatcherTools {
	
	/**
	 * 是否是电话号码
	 * @param phone
	 * @return
	 */
	public static boolean matcherPhone(String phone) {
		boolean isValid = false;
		if(StringTools.isBlank(phone)) {
			return isValid;
		}
		// Three prefix digits plus eight more make eleven digits. In 15[^4,\D] the class excludes
		// 4, the comma and non-digits, so 15512345678 passes but 15412345678 fails.
		String regExp = "^((13[0-9])|(15[^4,\\D])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$";
		isValid = phone.matches(regExp);
		return isValid;
	}
	/**
	 * 是否是固定码
	 * @param fixedPhone 如座机号码
	 * @return
	 */
	public static boolean matcherFixedPhone(String fixedPhone) {
		boolean isValid = false;
		if(StringTools.isBlank(fixedPhone)) {
			return isValid;
		}
		// 区号可写成 (0xx) 或 0xx- 的形式
		String regExp = "^(\\(\\d{3,4}\\)|\\d{3,4}-)?\\d{7,8}$";
		isValid = fixedPhone.matches(regExp);
		return isValid;
	}
	/**
	 * 是不是字符串
	 * @param minLen 字符串的最小长度
	 * @param maxLen 字符串的最大长度
	 * @param str 待检测的字符串
	 * @return
	 */
	public static boolean matcherStr(int minLen, int maxLen, String str) {
		boolean isValid = false;
		// Negative or inverted bounds would build an illegal quantifier such as {5,3}, so they are
		// refused before the pattern is made.
		if((minLen<0) || (maxLen<0) || (minLen > maxLen) || StringTools.isBlank(str)) {
			return isValid;
		}
		// The two lookaheads forbid a leading or trailing underscore. With minLen 3 and maxLen 5,
		// "a_b" passes while "_ab" and "ab_" fail.
		String regExp = "^(?!_)(?!.*?_$)[a-zA-Z0-9_]{"+ minLen +","+ maxLen +"}$";
		isValid = str.matches(regExp);
		return isValid;
	}
	/**
	 * 是不是邮箱地址
	 * @param email
	 * @return
	 */
	public static boolean matcherEmail(String email) {
		boolean isValid = false;
		if(StringTools.isBlank(email)) {
			return isValid;
		}
		String regExp = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";
		isValid = email.matches(regExp);
		return isValid;
	}
	/**
	 * 是不是身份证号码
	 * @param identity
	 * @return
	 */
	public static boolean matcherIdentity(String identity) {
		boolean isValid = false;
		if(StringTools.isBlank(identity)) {
			return isValid;
		}
		// Because matches needs the whole input, each side of the alternation must span all of it:
		// fifteen digits, or seventeen digits followed by a digit or uppercase X.
		String regExp = "^\\d{15}|\\d{17}[\\dX]$";
		isValid = identity.matches(regExp);
		return isValid;
	}
}
