/*
 * One party-list row: a litigation status and the names merged under it.
 */
package com.solranix.kt.ui.fragment;

class DisplayParty {
    String litigationStatus = "";
    String name = "";
}
