// Stand-in for the Baidu search SDK (com.baidu.mapapi.search): not served by any Maven registry, and there is no search service here.
package com.baidu.mapapi.search.core;

/** The outcome of a search. */
public class SearchResult {

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
