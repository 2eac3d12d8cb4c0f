// Stands in for the app's unpublished private toolkit (yjc.toolkit), written from the app's call sites.
package yjc.toolkit.sys;

/** The request handle given to the decoder r; util.o hands over one object implementing every sys interface extending p. */
public interface p {
}
