// Stand-in for Crashlytics' UserMetadata (not served): the owner of a keys map.
package app.metadata;

public class UserMetadataStore {
}
