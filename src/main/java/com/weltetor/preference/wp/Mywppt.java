/*
 * Subclasses OffersWebView without adding or overriding any members.
 */
package com.weltetor.preference.wp;

import com.waps.OffersWebView;

public class Mywppt extends OffersWebView {
}
