/*
 * Declares an empty class with no fields or methods.
 */
package com.sms.messenger.ServerPackage

class FirebaseServerImpl {
}
