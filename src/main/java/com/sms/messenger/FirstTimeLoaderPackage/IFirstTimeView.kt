/*
 * Declares no members; FirstTimeActivity implements it and passes itself to FirstTimeController as
 * view.
 */
package com.sms.messenger.FirstTimeLoaderPackage

interface IFirstTimeView {
}
