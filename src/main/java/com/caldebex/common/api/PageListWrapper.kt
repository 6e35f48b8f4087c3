/*
 * Holds one page of a paged result: navigation flags, page number and size, item and page totals,
 * and the page's items in a mutable list and a read-only data list.
 */
package com.caldebex.common.api

import com.caldebex.common.utils.INonProguard

data class PageListWrapper<T>(val hasNextPage: Boolean,
                              val hasPreviousPage: Boolean,
                              val lastPage: Boolean,
                              val list: MutableList<T>,
                              val data: List<T>,
                              val pageNo: Int,
                              val pageSize: Int,
                              val total: Int,
                              val totalPage: Int
) : INonProguard
