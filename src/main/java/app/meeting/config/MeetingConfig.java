package app.meeting.config;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.EmptySet;

import o9.f_2;

/**
 * Typed as Kotlin's EmptySet, so the flags of any instance can never contain an element.
 */
public final class MeetingConfig {
   public static final MeetingConfig DEFAULT = new MeetingConfig(EmptySet.INSTANCE, kotlin.collections.a_2.M());

   public final EmptySet flags;

   public MeetingConfig(EmptySet flags, Map config) {
      f_2.e(flags, "flags");
      this.flags = flags;
      new LinkedHashMap<>();
      ((EmptySet) config.entrySet()).getClass();
   }
}
