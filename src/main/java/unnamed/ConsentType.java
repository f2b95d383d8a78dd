/*
 * Lists four consent categories covering ad storage, analytics storage and ad data use.
 */
package unnamed;

public enum ConsentType
{
	AD_STORAGE,
	ANALYTICS_STORAGE,
	AD_USER_DATA,
	AD_PERSONALIZATION;

	ConsentType()
	{
	}
}
