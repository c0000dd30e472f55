/*
 * Declares no members; types may implement it as an empty marker.
 */
package com.syrovio.gallery.base;

public interface BaseControl {

}
