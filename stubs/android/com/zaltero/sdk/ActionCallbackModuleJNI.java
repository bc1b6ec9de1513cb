/*
 * Stand-in for the licensed PDF SDK (not served here): the native bindings that its wrapper
 * classes call. The native library behind them can't be had, so these are declared with the
 * signatures their callers use and have no implementation; no job of the app reaches them.
 */
package com.zaltero.sdk;

import com.zaltero.sdk.pdf.PDFDoc;
import com.zaltero.sdk.pdf.Rendition;
import com.zaltero.sdk.pdf.annots.Screen;

public class ActionCallbackModuleJNI {
    public static native String DialogDescriptionConfig_align_children_get(long arg0, DialogDescriptionConfig arg1);

    public static native void DialogDescriptionConfig_align_children_set(long arg0, DialogDescriptionConfig arg1, String arg2);

    public static native int DialogDescriptionConfig_char_height_get(long arg0, DialogDescriptionConfig arg1);

    public static native void DialogDescriptionConfig_char_height_set(long arg0, DialogDescriptionConfig arg1, int arg2);

    public static native int DialogDescriptionConfig_char_width_get(long arg0, DialogDescriptionConfig arg1);

    public static native void DialogDescriptionConfig_char_width_set(long arg0, DialogDescriptionConfig arg1, int arg2);

    public static native long DialogDescriptionConfig_element_array_get(long arg0, DialogDescriptionConfig arg1);

    public static native void DialogDescriptionConfig_element_array_set(long arg0, DialogDescriptionConfig arg1, long arg2, DialogDescriptionElementArray arg3);

    public static native String DialogDescriptionConfig_first_tab_get(long arg0, DialogDescriptionConfig arg1);

    public static native void DialogDescriptionConfig_first_tab_set(long arg0, DialogDescriptionConfig arg1, String arg2);

    public static native int DialogDescriptionConfig_height_get(long arg0, DialogDescriptionConfig arg1);

    public static native void DialogDescriptionConfig_height_set(long arg0, DialogDescriptionConfig arg1, int arg2);

    public static native String DialogDescriptionConfig_name_get(long arg0, DialogDescriptionConfig arg1);

    public static native void DialogDescriptionConfig_name_set(long arg0, DialogDescriptionConfig arg1, String arg2);

    public static native void DialogDescriptionConfig_set(long arg0, DialogDescriptionConfig arg1, String arg2, String arg3, int arg4, int arg5, int arg6, int arg7, String arg8, long arg9, DialogDescriptionElementArray arg10);

    public static native int DialogDescriptionConfig_width_get(long arg0, DialogDescriptionConfig arg1);

    public static native void DialogDescriptionConfig_width_set(long arg0, DialogDescriptionConfig arg1, int arg2);

    public static native void DialogDescriptionElementArray_add(long arg0, DialogDescriptionElementArray arg1, long arg2, DialogDescriptionElement arg3);

    public static native long DialogDescriptionElementArray_getAt(long arg0, DialogDescriptionElementArray arg1, long arg2);

    public static native long DialogDescriptionElementArray_getSize(long arg0, DialogDescriptionElementArray arg1);

    public static native void DialogDescriptionElementArray_insertAt(long arg0, DialogDescriptionElementArray arg1, long arg2, long arg3, DialogDescriptionElement arg4);

    public static native void DialogDescriptionElementArray_removeAll(long arg0, DialogDescriptionElementArray arg1);

    public static native void DialogDescriptionElementArray_removeAt(long arg0, DialogDescriptionElementArray arg1, long arg2);

    public static native String DialogDescriptionElement_align_children_get(long arg0, DialogDescriptionElement arg1);

    public static native void DialogDescriptionElement_align_children_set(long arg0, DialogDescriptionElement arg1, String arg2);

    public static native String DialogDescriptionElement_alignment_get(long arg0, DialogDescriptionElement arg1);

    public static native void DialogDescriptionElement_alignment_set(long arg0, DialogDescriptionElement arg1, String arg2);

    public static native boolean DialogDescriptionElement_bold_get(long arg0, DialogDescriptionElement arg1);

    public static native void DialogDescriptionElement_bold_set(long arg0, DialogDescriptionElement arg1, boolean arg2);

    public static native int DialogDescriptionElement_char_height_get(long arg0, DialogDescriptionElement arg1);

    public static native void DialogDescriptionElement_char_height_set(long arg0, DialogDescriptionElement arg1, int arg2);

    public static native int DialogDescriptionElement_char_width_get(long arg0, DialogDescriptionElement arg1);

    public static native void DialogDescriptionElement_char_width_set(long arg0, DialogDescriptionElement arg1, int arg2);

    public static native long DialogDescriptionElement_element_array_get(long arg0, DialogDescriptionElement arg1);

    public static native void DialogDescriptionElement_element_array_set(long arg0, DialogDescriptionElement arg1, long arg2, DialogDescriptionElementArray arg3);

    public static native String DialogDescriptionElement_font_get(long arg0, DialogDescriptionElement arg1);

    public static native void DialogDescriptionElement_font_set(long arg0, DialogDescriptionElement arg1, String arg2);

    public static native int DialogDescriptionElement_height_get(long arg0, DialogDescriptionElement arg1);

    public static native void DialogDescriptionElement_height_set(long arg0, DialogDescriptionElement arg1, int arg2);

    public static native boolean DialogDescriptionElement_italic_get(long arg0, DialogDescriptionElement arg1);

    public static native void DialogDescriptionElement_italic_set(long arg0, DialogDescriptionElement arg1, boolean arg2);

    public static native String DialogDescriptionElement_item_id_get(long arg0, DialogDescriptionElement arg1);

    public static native void DialogDescriptionElement_item_id_set(long arg0, DialogDescriptionElement arg1, String arg2);

    public static native String DialogDescriptionElement_name_get(long arg0, DialogDescriptionElement arg1);

    public static native void DialogDescriptionElement_name_set(long arg0, DialogDescriptionElement arg1, String arg2);

    public static native String DialogDescriptionElement_next_tab_get(long arg0, DialogDescriptionElement arg1);

    public static native void DialogDescriptionElement_next_tab_set(long arg0, DialogDescriptionElement arg1, String arg2);

    public static native void DialogDescriptionElement_set(long arg0, DialogDescriptionElement arg1, String arg2, String arg3, String arg4, String arg5, int arg6, int arg7, int arg8, int arg9, String arg10, boolean arg11, boolean arg12, String arg13, String arg14, long arg15, DialogDescriptionElementArray arg16);

    public static native String DialogDescriptionElement_type_get(long arg0, DialogDescriptionElement arg1);

    public static native void DialogDescriptionElement_type_set(long arg0, DialogDescriptionElement arg1, String arg2);

    public static native int DialogDescriptionElement_width_get(long arg0, DialogDescriptionElement arg1);

    public static native void DialogDescriptionElement_width_set(long arg0, DialogDescriptionElement arg1, int arg2);

    public static native void MediaPlayerCallback_close(long arg0, MediaPlayerCallback arg1);

    public static native long MediaPlayerCallback_getPlayerSettings(long arg0, MediaPlayerCallback arg1);

    public static native int MediaPlayerCallback_getState(long arg0, MediaPlayerCallback arg1);

    public static native boolean MediaPlayerCallback_play(long arg0, MediaPlayerCallback arg1);

    public static native void MediaPlayerCallback_release(long arg0, MediaPlayerCallback arg1);

    public static native boolean MediaPlayerCallback_seek(long arg0, MediaPlayerCallback arg1, int arg2);

    public static native boolean MediaPlayerCallback_stop(long arg0, MediaPlayerCallback arg1);

    public static native boolean MediaSettings_auto_play_get(long arg0, MediaSettings arg1);

    public static native void MediaSettings_auto_play_set(long arg0, MediaSettings arg1, boolean arg2);

    public static native String MediaSettings_base_url_get(long arg0, MediaSettings arg1);

    public static native void MediaSettings_base_url_set(long arg0, MediaSettings arg1, String arg2);

    public static native int MediaSettings_bg_color_get(long arg0, MediaSettings arg1);

    public static native void MediaSettings_bg_color_set(long arg0, MediaSettings arg1, int arg2);

    public static native float MediaSettings_bg_opacity_get(long arg0, MediaSettings arg1);

    public static native void MediaSettings_bg_opacity_set(long arg0, MediaSettings arg1, float arg2);

    public static native int MediaSettings_duration_get(long arg0, MediaSettings arg1);

    public static native void MediaSettings_duration_set(long arg0, MediaSettings arg1, int arg2);

    public static native long MediaSettings_floating_wnd_info_get(long arg0, MediaSettings arg1);

    public static native void MediaSettings_floating_wnd_info_set(long arg0, MediaSettings arg1, long arg2, FloatingInfo arg3);

    public static native boolean MediaSettings_is_visible_get(long arg0, MediaSettings arg1);

    public static native void MediaSettings_is_visible_set(long arg0, MediaSettings arg1, boolean arg2);

    public static native int MediaSettings_page_get(long arg0, MediaSettings arg1);

    public static native void MediaSettings_page_set(long arg0, MediaSettings arg1, int arg2);

    public static native int MediaSettings_repeat_get(long arg0, MediaSettings arg1);

    public static native void MediaSettings_repeat_set(long arg0, MediaSettings arg1, int arg2);

    public static native void MediaSettings_set(long arg0, MediaSettings arg1, boolean arg2, String arg3, int arg4, float arg5, int arg6, int arg7, int arg8, boolean arg9, boolean arg10, int arg11, int arg12, long arg13, FloatingInfo arg14);

    public static native boolean MediaSettings_show_ui_get(long arg0, MediaSettings arg1);

    public static native void MediaSettings_show_ui_set(long arg0, MediaSettings arg1, boolean arg2);

    public static native int MediaSettings_volume_get(long arg0, MediaSettings arg1);

    public static native void MediaSettings_volume_set(long arg0, MediaSettings arg1, int arg2);

    public static native int MediaSettings_window_type_get(long arg0, MediaSettings arg1);

    public static native void MediaSettings_window_type_set(long arg0, MediaSettings arg1, int arg2);

    public static native String MenuItemConfig_enable_get(long arg0, MenuItemConfig arg1);

    public static native void MenuItemConfig_enable_set(long arg0, MenuItemConfig arg1, String arg2);

    public static native String MenuItemConfig_exec_get(long arg0, MenuItemConfig arg1);

    public static native void MenuItemConfig_exec_set(long arg0, MenuItemConfig arg1, String arg2);

    public static native String MenuItemConfig_marked_get(long arg0, MenuItemConfig arg1);

    public static native void MenuItemConfig_marked_set(long arg0, MenuItemConfig arg1, String arg2);

    public static native String MenuItemConfig_name_get(long arg0, MenuItemConfig arg1);

    public static native void MenuItemConfig_name_set(long arg0, MenuItemConfig arg1, String arg2);

    public static native String MenuItemConfig_parent_get(long arg0, MenuItemConfig arg1);

    public static native void MenuItemConfig_parent_set(long arg0, MenuItemConfig arg1, String arg2);

    public static native int MenuItemConfig_pos_get(long arg0, MenuItemConfig arg1);

    public static native void MenuItemConfig_pos_set(long arg0, MenuItemConfig arg1, int arg2);

    public static native String MenuItemConfig_pos_str_get(long arg0, MenuItemConfig arg1);

    public static native void MenuItemConfig_pos_str_set(long arg0, MenuItemConfig arg1, String arg2);

    public static native void MenuItemConfig_set(long arg0, MenuItemConfig arg1, String arg2, String arg3, String arg4, int arg5, String arg6, String arg7, String arg8, String arg9);

    public static native String MenuItemConfig_user_get(long arg0, MenuItemConfig arg1);

    public static native void MenuItemConfig_user_set(long arg0, MenuItemConfig arg1, String arg2);

    public static native void MenuItemExArray_add(long arg0, MenuItemExArray arg1, long arg2, MenuItemEx arg3);

    public static native long MenuItemExArray_getAt(long arg0, MenuItemExArray arg1, long arg2);

    public static native long MenuItemExArray_getSize(long arg0, MenuItemExArray arg1);

    public static native void MenuItemExArray_insertAt(long arg0, MenuItemExArray arg1, long arg2, long arg3, MenuItemEx arg4);

    public static native void MenuItemExArray_removeAll(long arg0, MenuItemExArray arg1);

    public static native void MenuItemExArray_removeAt(long arg0, MenuItemExArray arg1, long arg2);

    public static native boolean MenuItemEx_is_checked_get(long arg0, MenuItemEx arg1);

    public static native void MenuItemEx_is_checked_set(long arg0, MenuItemEx arg1, boolean arg2);

    public static native boolean MenuItemEx_is_enabled_get(long arg0, MenuItemEx arg1);

    public static native void MenuItemEx_is_enabled_set(long arg0, MenuItemEx arg1, boolean arg2);

    public static native String MenuItemEx_item_name_get(long arg0, MenuItemEx arg1);

    public static native void MenuItemEx_item_name_set(long arg0, MenuItemEx arg1, String arg2);

    public static native String MenuItemEx_return_name_get(long arg0, MenuItemEx arg1);

    public static native void MenuItemEx_return_name_set(long arg0, MenuItemEx arg1, String arg2);

    public static native void MenuItemEx_set(long arg0, MenuItemEx arg1, String arg2, String arg3, boolean arg4, boolean arg5, long arg6, MenuItemExArray arg7);

    public static native long MenuItemEx_sub_menu_item_array_get(long arg0, MenuItemEx arg1);

    public static native void MenuItemEx_sub_menu_item_array_set(long arg0, MenuItemEx arg1, long arg2, MenuItemExArray arg3);

    public static native String PlayerArgs_URL_get(long arg0, PlayerArgs arg1);

    public static native void PlayerArgs_URL_set(long arg0, PlayerArgs arg1, String arg2);

    public static native String PlayerArgs_audio_format_get(long arg0, PlayerArgs arg1);

    public static native void PlayerArgs_audio_format_set(long arg0, PlayerArgs arg1, String arg2);

    public static native long PlayerArgs_doc_get(long arg0, PlayerArgs arg1);

    public static native void PlayerArgs_doc_set(long arg0, PlayerArgs arg1, long arg2, PDFDoc arg3);

    public static native long PlayerArgs_player_settings_get(long arg0, PlayerArgs arg1);

    public static native void PlayerArgs_player_settings_set(long arg0, PlayerArgs arg1, long arg2, MediaSettings arg3);

    public static native long PlayerArgs_rendition_get(long arg0, PlayerArgs arg1);

    public static native void PlayerArgs_rendition_set(long arg0, PlayerArgs arg1, long arg2, Rendition arg3);

    public static native long PlayerArgs_screen_annot_get(long arg0, PlayerArgs arg1);

    public static native void PlayerArgs_screen_annot_set(long arg0, PlayerArgs arg1, long arg2, Screen arg3);

    public static native void PlayerArgs_set(long arg0, PlayerArgs arg1, long arg2, PDFDoc arg3, long arg4, Screen arg5, long arg6, Rendition arg7, String arg8, String arg9, long arg10, MediaSettings arg11);

    public static native boolean SearchOption_is_case_sensitive_get(long arg0, SearchOption arg1);

    public static native void SearchOption_is_case_sensitive_set(long arg0, SearchOption arg1, boolean arg2);

    public static native boolean SearchOption_is_ignore_accents_get(long arg0, SearchOption arg1);

    public static native void SearchOption_is_ignore_accents_set(long arg0, SearchOption arg1, boolean arg2);

    public static native boolean SearchOption_is_ignore_full_width_get(long arg0, SearchOption arg1);

    public static native void SearchOption_is_ignore_full_width_set(long arg0, SearchOption arg1, boolean arg2);

    public static native boolean SearchOption_is_proximity_get(long arg0, SearchOption arg1);

    public static native void SearchOption_is_proximity_set(long arg0, SearchOption arg1, boolean arg2);

    public static native boolean SearchOption_is_search_bookmarks_get(long arg0, SearchOption arg1);

    public static native void SearchOption_is_search_bookmarks_set(long arg0, SearchOption arg1, boolean arg2);

    public static native boolean SearchOption_is_search_doc_text_get(long arg0, SearchOption arg1);

    public static native void SearchOption_is_search_doc_text_set(long arg0, SearchOption arg1, boolean arg2);

    public static native boolean SearchOption_is_search_in_attachments_get(long arg0, SearchOption arg1);

    public static native void SearchOption_is_search_in_attachments_set(long arg0, SearchOption arg1, boolean arg2);

    public static native boolean SearchOption_is_search_in_markup_get(long arg0, SearchOption arg1);

    public static native void SearchOption_is_search_in_markup_set(long arg0, SearchOption arg1, boolean arg2);

    public static native boolean SearchOption_is_stemming_get(long arg0, SearchOption arg1);

    public static native void SearchOption_is_stemming_set(long arg0, SearchOption arg1, boolean arg2);

    public static native boolean SearchOption_is_whole_word_get(long arg0, SearchOption arg1);

    public static native void SearchOption_is_whole_word_set(long arg0, SearchOption arg1, boolean arg2);

    public static native int SearchOption_max_docs_get(long arg0, SearchOption arg1);

    public static native void SearchOption_max_docs_set(long arg0, SearchOption arg1, int arg2);

    public static native void SearchOption_set(long arg0, SearchOption arg1, boolean arg2, boolean arg3, boolean arg4, boolean arg5, boolean arg6, boolean arg7, boolean arg8, boolean arg9, boolean arg10, int arg11, int arg12, boolean arg13);

    public static native int SearchOption_word_matching_get(long arg0, SearchOption arg1);

    public static native void SearchOption_word_matching_set(long arg0, SearchOption arg1, int arg2);

    public static native void delete_ButtonItem(long arg0);

    public static native void delete_DialogDescriptionConfig(long arg0);

    public static native void delete_DialogDescriptionElement(long arg0);

    public static native void delete_DialogDescriptionElementArray(long arg0);

    public static native void delete_FloatingInfo(long arg0);

    public static native void delete_MediaSettings(long arg0);

    public static native void delete_MenuItemConfig(long arg0);

    public static native void delete_MenuItemEx(long arg0);

    public static native void delete_MenuItemExArray(long arg0);

    public static native void delete_PlayerArgs(long arg0);

    public static native void delete_SearchOption(long arg0);

    public static native long new_ButtonItem__SWIG_0();

    public static native long new_DialogDescriptionConfig__SWIG_0();

    public static native long new_DialogDescriptionConfig__SWIG_1(String arg0, String arg1, int arg2, int arg3, int arg4, int arg5, String arg6, long arg7, DialogDescriptionElementArray arg8);

    public static native long new_DialogDescriptionConfig__SWIG_2(long arg0, DialogDescriptionConfig arg1);

    public static native long new_DialogDescriptionElementArray__SWIG_0();

    public static native long new_DialogDescriptionElementArray__SWIG_1(long arg0, DialogDescriptionElementArray arg1);

    public static native long new_DialogDescriptionElement__SWIG_0();

    public static native long new_DialogDescriptionElement__SWIG_1(String arg0, String arg1, String arg2, String arg3, int arg4, int arg5, int arg6, int arg7, String arg8, boolean arg9, boolean arg10, String arg11, String arg12, long arg13, DialogDescriptionElementArray arg14);

    public static native long new_DialogDescriptionElement__SWIG_2(long arg0, DialogDescriptionElement arg1);

    public static native long new_FloatingInfo__SWIG_0();

    public static native long new_MediaSettings__SWIG_0();

    public static native long new_MediaSettings__SWIG_1(boolean arg0, String arg1, int arg2, float arg3, int arg4, int arg5, int arg6, boolean arg7, boolean arg8, int arg9, int arg10, long arg11, FloatingInfo arg12);

    public static native long new_MediaSettings__SWIG_2(long arg0, MediaSettings arg1);

    public static native long new_MenuItemConfig__SWIG_0();

    public static native long new_MenuItemConfig__SWIG_1(String arg0, String arg1, String arg2, int arg3, String arg4, String arg5, String arg6, String arg7);

    public static native long new_MenuItemConfig__SWIG_2(long arg0, MenuItemConfig arg1);

    public static native long new_MenuItemExArray__SWIG_0();

    public static native long new_MenuItemExArray__SWIG_1(long arg0, MenuItemExArray arg1);

    public static native long new_MenuItemEx__SWIG_0();

    public static native long new_MenuItemEx__SWIG_1(String arg0, String arg1, boolean arg2, boolean arg3, long arg4, MenuItemExArray arg5);

    public static native long new_MenuItemEx__SWIG_2(long arg0, MenuItemEx arg1);

    public static native long new_PlayerArgs__SWIG_0();

    public static native long new_PlayerArgs__SWIG_1(long arg0, PDFDoc arg1, long arg2, Screen arg3, long arg4, Rendition arg5, String arg6, String arg7, long arg8, MediaSettings arg9);

    public static native long new_PlayerArgs__SWIG_2(long arg0, PlayerArgs arg1);

    public static native long new_SearchOption__SWIG_0();

    public static native long new_SearchOption__SWIG_1(boolean arg0, boolean arg1, boolean arg2, boolean arg3, boolean arg4, boolean arg5, boolean arg6, boolean arg7, boolean arg8, int arg9, int arg10, boolean arg11);

    public static native long new_SearchOption__SWIG_2(long arg0, SearchOption arg1);
}
