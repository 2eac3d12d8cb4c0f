// Stands in for the app's unpublished private toolkit (yjc.toolkit), written from the app's call sites.
package yjc.toolkit.util;

/** The response given to the decoder r. */
public interface h {
}
