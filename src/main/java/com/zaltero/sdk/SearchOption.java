/*
 * Wraps a native search-options record that Java reaches only through the address in swigCPtr.
 * Every getter and setter passes that address, along with the wrapper itself, to a matching
 * ActionCallbackModuleJNI function, so Java keeps no copy of any field. The three public no-handle
 * constructors get a fresh native address and mark this wrapper as its owner. delete, called by
 * hand or from finalize, frees that memory at most once and then zeroes the address.
 */
package com.zaltero.sdk;

public class SearchOption {
  /**
   * Native address of the wrapped record; 0L means the wrapper holds nothing, either from the
   * start or after delete.
   */
  private transient long swigCPtr;
  /**
   * True when this wrapper must free the native record; delete reads it to decide whether to call
   * the native free.
   */
  protected transient boolean swigCMemOwn;
  
  /**
   * Wraps an existing address without allocating; pass cMemoryOwn false when some other holder
   * frees the record.
   */
  public SearchOption(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * Maps a null wrapper to 0L, so the copy constructor and other callers can pass null straight
   * into a JNI call.
   */
  public static long getCPtr(SearchOption obj)
  {
    return obj == null ? 0L : obj.swigCPtr;
  }
  
  /**
   * Lets garbage collection free the native record if no one called delete; after an explicit
   * delete the zeroed address makes this a no-op.
   */
  protected void finalize()
  {
    delete();
  }
  
  /**
   * Synchronized so that an explicit delete and finalize cannot both reach the native free for the
   * same address.
   */
  public synchronized void delete()
  {
    if (swigCPtr != 0L)
    {
      if (swigCMemOwn)
      {
        // The flag is cleared before the free, so even a re-entrant call cannot free the record a
        // second time.
        swigCMemOwn = false;
        ActionCallbackModuleJNI.delete_SearchOption(swigCPtr);
      }
      // Zeroed even when not owned, so the wrapper stops pointing at memory it never controlled.
      swigCPtr = 0L;
    }
  }
  
  /**
   * Accepted values for word_matching in setWord_matching, set and the field constructor, and
   * returned by getWord_matching.
   */
  public static final int e_WordMatchingMatchPhrase = 0;
  public static final int e_WordMatchingMatchAllWords = 1;
  public static final int e_WordMatchingMatchAnyWord = 2;
  
  public boolean getIs_case_sensitive()
  {
    // Reads the native field on every call; passing this as well keeps the wrapper reachable while
    // the native call runs, so finalize cannot free the address mid-call.
    return ActionCallbackModuleJNI.SearchOption_is_case_sensitive_get(swigCPtr, this);
  }
  
  public boolean getIs_ignore_accents()
  {
    return ActionCallbackModuleJNI.SearchOption_is_ignore_accents_get(swigCPtr, this);
  }
  
  public boolean getIs_ignore_full_width()
  {
    return ActionCallbackModuleJNI.SearchOption_is_ignore_full_width_get(swigCPtr, this);
  }
  
  public boolean getIs_proximity()
  {
    return ActionCallbackModuleJNI.SearchOption_is_proximity_get(swigCPtr, this);
  }
  
  public boolean getIs_search_bookmarks()
  {
    return ActionCallbackModuleJNI.SearchOption_is_search_bookmarks_get(swigCPtr, this);
  }
  
  public boolean getIs_search_doc_text()
  {
    return ActionCallbackModuleJNI.SearchOption_is_search_doc_text_get(swigCPtr, this);
  }
  
  public boolean getIs_search_in_attachments()
  {
    return ActionCallbackModuleJNI.SearchOption_is_search_in_attachments_get(swigCPtr, this);
  }
  
  public boolean getIs_search_in_markup()
  {
    return ActionCallbackModuleJNI.SearchOption_is_search_in_markup_get(swigCPtr, this);
  }
  
  public boolean getIs_stemming()
  {
    return ActionCallbackModuleJNI.SearchOption_is_stemming_get(swigCPtr, this);
  }
  
  public boolean getIs_whole_word()
  {
    return ActionCallbackModuleJNI.SearchOption_is_whole_word_get(swigCPtr, this);
  }
  
  public int getMax_docs()
  {
    return ActionCallbackModuleJNI.SearchOption_max_docs_get(swigCPtr, this);
  }
  
  public int getWord_matching()
  {
    return ActionCallbackModuleJNI.SearchOption_word_matching_get(swigCPtr, this);
  }
  
  /**
   * Writes all twelve fields in one native call. Note the order: max_docs and word_matching come
   * before is_whole_word, so, for example, set(false, false, false, false, false, true, false,
   * false, false, 10, e_WordMatchingMatchAllWords, true) sets whole-word matching on.
   */
  public void set(boolean is_case_sensitive, boolean is_ignore_accents, boolean is_ignore_full_width, boolean is_proximity, boolean is_search_bookmarks, boolean is_search_doc_text, boolean is_search_in_attachments, boolean is_search_in_markup, boolean is_stemming, int max_docs, int word_matching, boolean is_whole_word)
  {
    ActionCallbackModuleJNI.SearchOption_set(swigCPtr, this, is_case_sensitive, is_ignore_accents, is_ignore_full_width, is_proximity, is_search_bookmarks, is_search_doc_text, is_search_in_attachments, is_search_in_markup, is_stemming, max_docs, word_matching, is_whole_word);
  }
  
  public void setIs_case_sensitive(boolean value)
  {
    ActionCallbackModuleJNI.SearchOption_is_case_sensitive_set(swigCPtr, this, value);
  }
  
  public void setIs_ignore_accents(boolean value)
  {
    ActionCallbackModuleJNI.SearchOption_is_ignore_accents_set(swigCPtr, this, value);
  }
  
  public void setIs_ignore_full_width(boolean value)
  {
    ActionCallbackModuleJNI.SearchOption_is_ignore_full_width_set(swigCPtr, this, value);
  }
  
  public void setIs_proximity(boolean value)
  {
    ActionCallbackModuleJNI.SearchOption_is_proximity_set(swigCPtr, this, value);
  }
  
  public void setIs_search_bookmarks(boolean value)
  {
    ActionCallbackModuleJNI.SearchOption_is_search_bookmarks_set(swigCPtr, this, value);
  }
  
  public void setIs_search_doc_text(boolean value)
  {
    ActionCallbackModuleJNI.SearchOption_is_search_doc_text_set(swigCPtr, this, value);
  }
  
  public void setIs_search_in_attachments(boolean value)
  {
    ActionCallbackModuleJNI.SearchOption_is_search_in_attachments_set(swigCPtr, this, value);
  }
  
  public void setIs_search_in_markup(boolean value)
  {
    ActionCallbackModuleJNI.SearchOption_is_search_in_markup_set(swigCPtr, this, value);
  }
  
  public void setIs_stemming(boolean value)
  {
    ActionCallbackModuleJNI.SearchOption_is_stemming_set(swigCPtr, this, value);
  }
  
  public void setIs_whole_word(boolean value)
  {
    ActionCallbackModuleJNI.SearchOption_is_whole_word_set(swigCPtr, this, value);
  }
  
  public void setMax_docs(int value)
  {
    ActionCallbackModuleJNI.SearchOption_max_docs_set(swigCPtr, this, value);
  }
  
  public void setWord_matching(int value)
  {
    ActionCallbackModuleJNI.SearchOption_word_matching_set(swigCPtr, this, value);
  }
  
  /**
   * Allocates a native record with whatever defaults the native side chooses, owned by this
   * wrapper.
   */
  public SearchOption()
  {
    this(ActionCallbackModuleJNI.new_SearchOption__SWIG_0(), true);
  }
  
  /**
   * Same argument order as set, with is_whole_word last.
   */
  public SearchOption(boolean is_case_sensitive, boolean is_ignore_accents, boolean is_ignore_full_width, boolean is_proximity, boolean is_search_bookmarks, boolean is_search_doc_text, boolean is_search_in_attachments, boolean is_search_in_markup, boolean is_stemming, int max_docs, int word_matching, boolean is_whole_word)
  {
    this(ActionCallbackModuleJNI.new_SearchOption__SWIG_1(is_case_sensitive, is_ignore_accents, is_ignore_full_width, is_proximity, is_search_bookmarks, is_search_doc_text, is_search_in_attachments, is_search_in_markup, is_stemming, max_docs, word_matching, is_whole_word), true);
  }
  
  public SearchOption(SearchOption rhs)
  {
    // A null rhs becomes 0L through getCPtr. The new wrapper owns whatever address comes back,
    // whatever the ownership flag on rhs.
    this(ActionCallbackModuleJNI.new_SearchOption__SWIG_2(getCPtr(rhs), rhs), true);
  }
}
