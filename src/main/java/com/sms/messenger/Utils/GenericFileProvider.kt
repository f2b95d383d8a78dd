/*
 * Subclasses FileProvider with no added behaviour, so it inherits all of FileProvider's logic.
 */
package com.sms.messenger.Utils

import android.support.v4.content.FileProvider

class GenericFileProvider : FileProvider()
