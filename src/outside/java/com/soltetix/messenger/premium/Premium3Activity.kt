/*
 * Uses the colored pager in place of the default one.
 */
package com.soltetix.messenger.premium

class Premium3Activity : Premium2Activity() {

    override fun setupPager() = setupColoredPager()
}
