/*
 * Holds a fixed, ordered set of drawable resource IDs from the app's generated R class, exposed
 * through one property for code that needs to show emoji images. Nothing is loaded, decoded or
 * drawn here: each entry is an integer ID resolved at build time, and turning an ID into an image
 * is left to whoever reads the array. There are no methods, no shared state between instances and
 * no required call order; constructing the class is all it takes to get the list.
 */
package com.sms.messenger.ImageEditorPackage.EmojiSelectorList

import com.sms.messenger.R

/**
 * There are no constructor parameters and no state other than the array, so each instantiation
 * builds its own new array of the same IDs. Two instances never share storage. A write into one
 * instance's array, which Kotlin allows because only the reference is val and not the elements, is
 * not seen by any other instance.
 */
class CustomEmojiProvider {
    /**
     * arrayOf over Int values produces an Array<Int> of boxed integers, not a primitive IntArray,
     * so readers get Integer objects and indexing unboxes them. Position is the only key:
     * emojies[0] is R.drawable.emoji_x_1f31c and emojies[1] is R.drawable.emoji_x_1f31d. Inserting
     * a new entry between those two moves emoji_x_1f31d to index 2 and shifts every later entry up
     * by one. Any caller that keeps an index instead of the resource ID would then get a different
     * image. The names are written in ascending order, but nothing in the code enforces this, and
     * a duplicate would simply appear twice. Removing a drawable resource while it is still listed
     * here stops the build, because the R.drawable reference no longer exists. The array is never
     * empty, and its size is fixed when the instance is created.
     */
    val emojies = arrayOf(

        R.drawable.emoji_x_1f31c, R.drawable.emoji_x_1f31d, R.drawable.emoji_x_1f31e, R.drawable.emoji_x_1f31f, R.drawable.emoji_x_1f324, R.drawable.emoji_x_1f325, R.drawable.emoji_x_1f326,
        R.drawable.emoji_x_1f327, R.drawable.emoji_x_1f328, R.drawable.emoji_x_1f32a, R.drawable.emoji_x_1f32b, R.drawable.emoji_x_1f32d, R.drawable.emoji_x_1f32e, R.drawable.emoji_x_1f32f,
        R.drawable.emoji_x_1f344, R.drawable.emoji_x_1f353, R.drawable.emoji_x_1f354, R.drawable.emoji_x_1f355, R.drawable.emoji_x_1f356, R.drawable.emoji_x_1f357, R.drawable.emoji_x_1f358,
        R.drawable.emoji_x_1f359, R.drawable.emoji_x_1f35c, R.drawable.emoji_x_1f35d, R.drawable.emoji_x_1f35f, R.drawable.emoji_x_1f360, R.drawable.emoji_x_1f361, R.drawable.emoji_x_1f362,
        R.drawable.emoji_x_1f363, R.drawable.emoji_x_1f364, R.drawable.emoji_x_1f365, R.drawable.emoji_x_1f366, R.drawable.emoji_x_1f367, R.drawable.emoji_x_1f368, R.drawable.emoji_x_1f369,
        R.drawable.emoji_x_1f36a, R.drawable.emoji_x_1f36b, R.drawable.emoji_x_1f36c, R.drawable.emoji_x_1f36d, R.drawable.emoji_x_1f370, R.drawable.emoji_x_1f371, R.drawable.emoji_x_1f372,
        R.drawable.emoji_x_1f373, R.drawable.emoji_x_1f374, R.drawable.emoji_x_1f375, R.drawable.emoji_x_1f376, R.drawable.emoji_x_1f377, R.drawable.emoji_x_1f378, R.drawable.emoji_x_1f379,
        R.drawable.emoji_x_1f37b, R.drawable.emoji_x_1f37c, R.drawable.emoji_x_1f37e, R.drawable.emoji_x_1f37f, R.drawable.emoji_x_1f380, R.drawable.emoji_x_1f381, R.drawable.emoji_x_1f382,
        R.drawable.emoji_x_1f383, R.drawable.emoji_x_1f384, R.drawable.emoji_x_1f385, R.drawable.emoji_x_1f385_1f3fb, R.drawable.emoji_x_1f385_1f3ff, R.drawable.emoji_x_1f386, R.drawable.emoji_x_1f387,
        R.drawable.emoji_x_1f388, R.drawable.emoji_x_1f389, R.drawable.emoji_x_1f3c3_1f3fb_2642, R.drawable.emoji_x_1f3c4, R.drawable.emoji_x_1f3c4_1f3fc_2640, R.drawable.emoji_x_1f3c5,
        R.drawable.emoji_x_1f3c6, R.drawable.emoji_x_1f3c7, R.drawable.emoji_x_1f3c7_1f3fb, R.drawable.emoji_x_1f3c8, R.drawable.emoji_x_1f3ca_1f3fb_2640, R.drawable.emoji_x_1f3cb_1f3fb,
        R.drawable.emoji_x_1f3cb_1f3fc_2640, R.drawable.emoji_x_1f3cc, R.drawable.emoji_x_1f3cc_1f3fd_2642, R.drawable.emoji_x_1f3cd, R.drawable.emoji_x_1f3ce, R.drawable.emoji_x_1f3d2,
        R.drawable.emoji_x_1f3d3, R.drawable.emoji_x_1f411, R.drawable.emoji_x_1f412, R.drawable.emoji_x_1f413, R.drawable.emoji_x_1f414, R.drawable.emoji_x_1f415, R.drawable.emoji_x_1f416,
        R.drawable.emoji_x_1f417, R.drawable.emoji_x_1f418, R.drawable.emoji_x_1f419, R.drawable.emoji_x_1f41e, R.drawable.emoji_x_1f41f, R.drawable.emoji_x_1f420, R.drawable.emoji_x_1f421,
        R.drawable.emoji_x_1f422, R.drawable.emoji_x_1f423, R.drawable.emoji_x_1f424, R.drawable.emoji_x_1f425, R.drawable.emoji_x_1f426, R.drawable.emoji_x_1f427, R.drawable.emoji_x_1f428,
        R.drawable.emoji_x_1f429, R.drawable.emoji_x_1f42a, R.drawable.emoji_x_1f42b, R.drawable.emoji_x_1f42c, R.drawable.emoji_x_1f42d, R.drawable.emoji_x_1f42e, R.drawable.emoji_x_1f42f,
        R.drawable.emoji_x_1f430, R.drawable.emoji_x_1f431, R.drawable.emoji_x_1f432, R.drawable.emoji_x_1f433, R.drawable.emoji_x_1f434, R.drawable.emoji_x_1f435, R.drawable.emoji_x_1f43a,
        R.drawable.emoji_x_1f43b, R.drawable.emoji_x_1f43c, R.drawable.emoji_x_1f43d, R.drawable.emoji_x_1f43e, R.drawable.emoji_x_1f43f, R.drawable.emoji_x_1f44a_1f3fc, R.drawable.emoji_x_1f44a_1f3ff,
        R.drawable.emoji_x_1f44b, R.drawable.emoji_x_1f44b_1f3fb, R.drawable.emoji_x_1f44b_1f3fc, R.drawable.emoji_x_1f44b_1f3fd, R.drawable.emoji_x_1f44c, R.drawable.emoji_x_1f44c_1f3fc,
        R.drawable.emoji_x_1f44c_1f3fe, R.drawable.emoji_x_1f44c_1f3ff, R.drawable.emoji_x_1f44d, R.drawable.emoji_x_1f44d_1f3fb, R.drawable.emoji_x_1f44d_1f3fd, R.drawable.emoji_x_1f44d_1f3ff,
        R.drawable.emoji_x_1f473, R.drawable.emoji_x_1f473_1f3fe, R.drawable.emoji_x_1f474, R.drawable.emoji_x_1f475, R.drawable.emoji_x_1f476_1f3fb, R.drawable.emoji_x_1f476_1f3fd,
        R.drawable.emoji_x_1f476_1f3fe, R.drawable.emoji_x_1f477, R.drawable.emoji_x_1f477_2640, R.drawable.emoji_x_1f478_1f3fb, R.drawable.emoji_x_1f478_1f3fd, R.drawable.emoji_x_1f481_1f3fd,
        R.drawable.emoji_x_1f4a1, R.drawable.emoji_x_1f4a3, R.drawable.emoji_x_1f4a4, R.drawable.emoji_x_1f4a5, R.drawable.emoji_x_1f4a6, R.drawable.emoji_x_1f4a7, R.drawable.emoji_x_1f4a9,
        R.drawable.emoji_x_1f4aa_1f3fc, R.drawable.emoji_x_1f4aa_1f3fd, R.drawable.emoji_x_1f4ac, R.drawable.emoji_x_1f4ad, R.drawable.emoji_x_1f4b0, R.drawable.emoji_x_1f4b2, R.drawable.emoji_x_1f4b3,
        R.drawable.emoji_x_1f4b4, R.drawable.emoji_x_1f4b5, R.drawable.emoji_x_1f4b6, R.drawable.emoji_x_1f4b7, R.drawable.emoji_x_1f596, R.drawable.emoji_x_1f596_1f3fd,
        R.drawable.emoji_x_1f596_1f3fe, R.drawable.emoji_x_1f596_1f3ff, R.drawable.emoji_x_1f600, R.drawable.emoji_x_1f601, R.drawable.emoji_x_1f602, R.drawable.emoji_x_1f603,
        R.drawable.emoji_x_1f604, R.drawable.emoji_x_1f605, R.drawable.emoji_x_1f606, R.drawable.emoji_x_1f607, R.drawable.emoji_x_1f608, R.drawable.emoji_x_1f609, R.drawable.emoji_x_1f60a,
        R.drawable.emoji_x_1f60b, R.drawable.emoji_x_1f60c, R.drawable.emoji_x_1f60d, R.drawable.emoji_x_1f60e, R.drawable.emoji_x_1f60f, R.drawable.emoji_x_1f610, R.drawable.emoji_x_1f611,
        R.drawable.emoji_x_1f612, R.drawable.emoji_x_1f613, R.drawable.emoji_x_1f614, R.drawable.emoji_x_1f615, R.drawable.emoji_x_1f616, R.drawable.emoji_x_1f617, R.drawable.emoji_x_1f618,
        R.drawable.emoji_x_1f619, R.drawable.emoji_x_1f61a, R.drawable.emoji_x_1f61b, R.drawable.emoji_x_1f61c, R.drawable.emoji_x_1f61d, R.drawable.emoji_x_1f61e, R.drawable.emoji_x_1f61f,
        R.drawable.emoji_x_1f620, R.drawable.emoji_x_1f621, R.drawable.emoji_x_1f622, R.drawable.emoji_x_1f623, R.drawable.emoji_x_1f624, R.drawable.emoji_x_1f625, R.drawable.emoji_x_1f626,
        R.drawable.emoji_x_1f627, R.drawable.emoji_x_1f628, R.drawable.emoji_x_1f629, R.drawable.emoji_x_1f62a, R.drawable.emoji_x_1f62b, R.drawable.emoji_x_1f62c, R.drawable.emoji_x_1f62d,
        R.drawable.emoji_x_1f62e, R.drawable.emoji_x_1f62f, R.drawable.emoji_x_1f630, R.drawable.emoji_x_1f631, R.drawable.emoji_x_1f632, R.drawable.emoji_x_1f633, R.drawable.emoji_x_1f634,
        R.drawable.emoji_x_1f635, R.drawable.emoji_x_1f636, R.drawable.emoji_x_1f637, R.drawable.emoji_x_1f638, R.drawable.emoji_x_1f639, R.drawable.emoji_x_1f63a, R.drawable.emoji_x_1f63b,
        R.drawable.emoji_x_1f63c, R.drawable.emoji_x_1f63d, R.drawable.emoji_x_1f63e, R.drawable.emoji_x_1f63f, R.drawable.emoji_x_1f640, R.drawable.emoji_x_1f641, R.drawable.emoji_x_1f642,
        R.drawable.emoji_x_1f643, R.drawable.emoji_x_1f644, R.drawable.emoji_x_1f645, R.drawable.emoji_x_1f645_1f3fc_2640, R.drawable.emoji_x_1f645_1f3fc_2642, R.drawable.emoji_x_1f646,
        R.drawable.emoji_x_1f647, R.drawable.emoji_x_1f647_2640, R.drawable.emoji_x_1f648, R.drawable.emoji_x_1f649, R.drawable.emoji_x_1f64a, R.drawable.emoji_x_1f64b_1f3fb_2640,
        R.drawable.emoji_x_1f64f, R.drawable.emoji_x_1f64f_1f3fb, R.drawable.emoji_x_1f64f_1f3ff, R.drawable.emoji_x_1f680, R.drawable.emoji_x_1f681, R.drawable.emoji_x_1f682,
        R.drawable.emoji_x_1f688, R.drawable.emoji_x_1f689, R.drawable.emoji_x_1f68d, R.drawable.emoji_x_1f690, R.drawable.emoji_x_1f691, R.drawable.emoji_x_1f692, R.drawable.emoji_x_1f693,
        R.drawable.emoji_x_1f694, R.drawable.emoji_x_1f695, R.drawable.emoji_x_1f696, R.drawable.emoji_x_1f697, R.drawable.emoji_x_1f698, R.drawable.emoji_x_1f699, R.drawable.emoji_x_1f69a,
        R.drawable.emoji_x_1f6a3, R.drawable.emoji_x_1f6a3_2640, R.drawable.emoji_x_1f6ac, R.drawable.emoji_x_1f6ad, R.drawable.emoji_x_1f6b4_1f3fb_2642, R.drawable.emoji_x_1f6b4_1f3fe_2640,
        R.drawable.emoji_x_1f6b6_1f3fb_2642, R.drawable.emoji_x_1f6b6_1f3fc_2640, R.drawable.emoji_x_1f6f8, R.drawable.emoji_x_1f910, R.drawable.emoji_x_1f911, R.drawable.emoji_x_1f912,
        R.drawable.emoji_x_1f913, R.drawable.emoji_x_1f914, R.drawable.emoji_x_1f915, R.drawable.emoji_x_1f916, R.drawable.emoji_x_1f917, R.drawable.emoji_x_1f918, R.drawable.emoji_x_1f918_1f3fc,
        R.drawable.emoji_x_1f918_1f3fd, R.drawable.emoji_x_1f919, R.drawable.emoji_x_1f919_1f3fc, R.drawable.emoji_x_1f919_1f3ff, R.drawable.emoji_x_1f91e, R.drawable.emoji_x_1f91e_1f3fe,
        R.drawable.emoji_x_1f91e_1f3ff, R.drawable.emoji_x_1f91f, R.drawable.emoji_x_1f91f_1f3fb, R.drawable.emoji_x_1f91f_1f3ff, R.drawable.emoji_x_1f920, R.drawable.emoji_x_1f921,
        R.drawable.emoji_x_1f922, R.drawable.emoji_x_1f923, R.drawable.emoji_x_1f924, R.drawable.emoji_x_1f925, R.drawable.emoji_x_1f926_1f3fc_2640, R.drawable.emoji_x_1f926_1f3fc_2642,
        R.drawable.emoji_x_1f927, R.drawable.emoji_x_1f928, R.drawable.emoji_x_1f929, R.drawable.emoji_x_1f92a, R.drawable.emoji_x_1f92b, R.drawable.emoji_x_1f92c, R.drawable.emoji_x_1f92d,
        R.drawable.emoji_x_1f92e, R.drawable.emoji_x_1f92f, R.drawable.emoji_x_1f934, R.drawable.emoji_x_1f934_1f3fb, R.drawable.emoji_x_1f934_1f3fc, R.drawable.emoji_x_1f934_1f3fd,
        R.drawable.emoji_x_1f934_1f3ff, R.drawable.emoji_x_1f935, R.drawable.emoji_x_1f935_1f3ff, R.drawable.emoji_x_1f936, R.drawable.emoji_x_1f936_1f3ff, R.drawable.emoji_x_1f937_1f3fb_2640,
        R.drawable.emoji_x_1f937_1f3fb_2642, R.drawable.emoji_x_1f93a, R.drawable.emoji_x_1f93c_2640, R.drawable.emoji_x_1f93c_2642, R.drawable.emoji_x_1f93d_1f3fb,
        R.drawable.emoji_x_1f93d_2640, R.drawable.emoji_x_1f93d_2642, R.drawable.emoji_x_1f93e_1f3fe_2640, R.drawable.emoji_x_1f93e_1f3fe_2642, R.drawable.emoji_x_1f949, R.drawable.emoji_x_1f950,
        R.drawable.emoji_x_1f951, R.drawable.emoji_x_1f952, R.drawable.emoji_x_1f953, R.drawable.emoji_x_1f954, R.drawable.emoji_x_1f955, R.drawable.emoji_x_1f956, R.drawable.emoji_x_1f957,
        R.drawable.emoji_x_1f958, R.drawable.emoji_x_1f959, R.drawable.emoji_x_1f960, R.drawable.emoji_x_1f961, R.drawable.emoji_x_1f962, R.drawable.emoji_x_1f963, R.drawable.emoji_x_1f964,
        R.drawable.emoji_x_1f965, R.drawable.emoji_x_1f966, R.drawable.emoji_x_1f9c0, R.drawable.emoji_x_1f9d0, R.drawable.emoji_x_1f9d1, R.drawable.emoji_x_1f9d1_1f3fc, R.drawable.emoji_x_1f9d1_1f3ff,
        R.drawable.emoji_x_1f9d2, R.drawable.emoji_x_1f9d2_1f3fc, R.drawable.emoji_x_1f9d2_1f3fd, R.drawable.emoji_x_1f9d2_1f3ff, R.drawable.emoji_x_1f9d3, R.drawable.emoji_x_1f9d3_1f3fb,
        R.drawable.emoji_x_1f9d4, R.drawable.emoji_x_1f9d4_1f3fc, R.drawable.emoji_x_1f9d4_1f3fd, R.drawable.emoji_x_1f9d5_1f3fd, R.drawable.emoji_x_1f9d6_1f3fb,
        R.drawable.emoji_x_1f9d6_1f3fb_2640, R.drawable.emoji_x_1f9d6_1f3fb_2642, R.drawable.emoji_x_1f9d6_1f3fc_2640, R.drawable.emoji_x_1f9d9_1f3fd, R.drawable.emoji_x_1f9d9_1f3fd_2640,
        R.drawable.emoji_x_1f9d9_1f3fd_2642, R.drawable.emoji_x_1f9da_1f3fb_2640, R.drawable.emoji_x_1f9da_1f3fb_2642, R.drawable.emoji_x_1f9db_1f3fb_2640, R.drawable.emoji_x_1f9db_1f3fb_2642,
        R.drawable.emoji_x_1f9dc_1f3fb_2640, R.drawable.emoji_x_1f9dc_1f3fb_2642, R.drawable.emoji_x_1f9dd_1f3fb_2640, R.drawable.emoji_x_1f9dd_1f3fb_2642, R.drawable.emoji_x_1f9de_2640,
        R.drawable.emoji_x_1f9de_2642, R.drawable.emoji_x_1f9df, R.drawable.emoji_x_1f9df_2642
    )
}
