/*
 * Wraps each argument in double quotes and joins them with single spaces, then prints and returns
 * the result; {"-i", "a b"} gives "-i" "a b".
 */
package com.lorrator.reverse_video_editor_rewind_video_reverse_movie;

public class UtilCommand {

	public static String main(String[] args) {

		StringBuffer argMenu = new StringBuffer();
		for (int i = 0; i < args.length; i++) {
			if (i == args.length - 1) {
				argMenu.append("\"").append(args[i]).append("\"");
			} else {
				argMenu.append("\"").append(args[i]).append("\" ");
			}
		}
		String str = argMenu.toString();
		System.out.println(str);
		return str;
	}
}
