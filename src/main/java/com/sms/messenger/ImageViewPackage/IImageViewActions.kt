/*
 * Empty interface implemented by ImageViewController; it declares no members of its own.
 */
package com.sms.messenger.ImageViewPackage

interface IImageViewActions
