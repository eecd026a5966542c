// Stand-in for the JPush client SDK (cn.jpush.android.api): no Maven registry serves it, and there is no push service here.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
