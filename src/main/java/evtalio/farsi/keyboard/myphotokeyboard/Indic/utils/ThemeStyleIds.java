/*
 * Maps theme numbers to keyboard style resources by array position.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Indic.utils;

import evtalio.farsi.keyboard.myphotokeyboard.R;

public class ThemeStyleIds
{
  /**
   * Holds 29 entries, indices 0 to 28; any other index throws ArrayIndexOutOfBoundsException. Only
   * 1 to 5, 7, 9 and 12 differ from the standard style, for example 1 is dark and 12 is flat
   * design, and 7 repeats the style of 3; 0, 6, 8, 10, 11, 13 and 14 onward are standard.
   */
  public static int[] themeStyles =
      new int[] { R.style.keyboard_theme_standeard, R.style.Keyboard_dark, R.style.keyboard_theme_red,
      R.style.keyboard_theme_hightech, R.style.keyboard_theme_hightech_yellow, R.style.keyboard_theme_pinkengine,
      R.style.keyboard_theme_standeard, R.style.keyboard_theme_hightech, R.style.keyboard_theme_standeard,
      R.style.keyboard_theme_style_, R.style.keyboard_theme_standeard, R.style.keyboard_theme_standeard,
      R.style.keyboard_theme_flatdesign, R.style.keyboard_theme_standeard, R.style.keyboard_theme_standeard,
      R.style.keyboard_theme_standeard, R.style.keyboard_theme_standeard, R.style.keyboard_theme_standeard,
      R.style.keyboard_theme_standeard, R.style.keyboard_theme_standeard, R.style.keyboard_theme_standeard,
      R.style.keyboard_theme_standeard, R.style.keyboard_theme_standeard, R.style.keyboard_theme_standeard,
      R.style.keyboard_theme_standeard, R.style.keyboard_theme_standeard, R.style.keyboard_theme_standeard,
      R.style.keyboard_theme_standeard, R.style.keyboard_theme_standeard };
}
