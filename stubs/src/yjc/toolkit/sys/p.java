// Stands in for the app's unpublished private toolkit (yjc.toolkit), written from the app's call sites.
package yjc.toolkit.sys;

/** The request handle given to the decoder r. */
public interface p {
}
