// Stands in for the app's unpublished private toolkit (yjc.toolkit), written from the app's call sites.
package yjc.toolkit.sys;

/** Media-id callback parameter of the util.o requests; no request of the app passes one. */
public interface n {
}
