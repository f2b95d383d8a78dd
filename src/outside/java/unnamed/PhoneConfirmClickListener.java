/*
 * Validates the phone number typed into PhoneInputActivity when its confirm button is clicked. The
 * number is parsed with the region tied to the country chosen in the spinner; its region is then
 * worked out from its calling code, that region's metadata is checked, and a number that passes is
 * shown formatted in a yes/no dialog. Other outcomes end in the incorrect-number toast, except an
 * unknown region code, which goes to Errors.raise.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.soltetix.messenger.telegram.PhoneInputActivity;
import com.sms.messenger.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.logging.Level;

public final class PhoneConfirmClickListener implements View.OnClickListener {
    public final ContactLookup phoneUtil;
    public final PhoneInputActivity activity;
    public final LinkedHashMap countryCodes;
    public final ArrayList regionCodes;

    public PhoneConfirmClickListener(
        ContactLookup phoneUtil, PhoneInputActivity activity,
        ArrayList regionCodes, LinkedHashMap countryCodes)
    {
        this.phoneUtil = phoneUtil;
        this.activity = activity;
        this.countryCodes = countryCodes;
        this.regionCodes = regionCodes;
    }

    @Override public final void onClick(View v) {
        final ContactLookup phoneUtil = this.phoneUtil;
        final PhoneInputActivity activity = this.activity;
        final LinkedHashMap countryCodes = this.countryCodes;
        final ArrayList regionCodes = this.regionCodes;
        // Holds the parsed number for the dialog's ConfirmClickListener; it stays null when
        // anything in the try block throws.
        final ObjectHolder phoneNumberRef = new ObjectHolder();
        String regionCode = null;
        // Any exception while reading the fields, indexing the region list or parsing is
        // swallowed, and the null result leads to the toast at the end.
        try {
            final String input = ((EditText)activity.binding.phoneField).getText().toString();

            final Object selectedRegion = regionCodes.get(
                ((Spinner)activity.binding.countrySpinner).getSelectedItemPosition());
            final Integer countryCode = (Integer)countryCodes.get(selectedRegion);
            // A missing country code for the selected region falls back to 0 when choosing the
            // parse region.
            phoneNumberRef.value = phoneUtil.parse(
                input, phoneUtil.getRegionCodeForCountryCode(countryCode != null? countryCode : 0));
        } catch (Exception ex) {
            // Ignore
        }

        if (phoneNumberRef.value != null) {
            final PhoneNumberInfo phoneNumber = (PhoneNumberInfo)phoneNumberRef.value;
            final int numberCountryCode = phoneNumber.countryCode;
            final List regions = (List)phoneUtil.regionsByCode.get(numberCountryCode);

            // Find the region of the number among those sharing its country code
            if (regions == null) {
                // With no regions for the calling code, regionCode stays null.
                ContactLookup.logger.log(
                    Level.INFO, "Missing/invalid country_code (" + numberCountryCode + ")");
            } else if (regions.size() != 1) {
                // With several regions, or an empty list, the first candidate wins whose
                // leading-digits pattern matches the start of the national number or, without a
                // pattern, whose number type is not 12; if none matches, regionCode stays null.
                final String nationalNumber = ContactLookup.getNationalSignificantNumber(phoneNumber);
                final Iterator iterator = regions.iterator();
                while (iterator.hasNext()) {
                    final String candidate = (String)iterator.next();
                    final RegionMetadata metadata = phoneUtil.getRegionMetadata(candidate);
                    final boolean matches = metadata.hasLeadingDigits
                        ? phoneUtil.regexCache.getPatternForRegex(metadata.leadingDigits)
                            .matcher(nationalNumber).lookingAt()
                        : phoneUtil.getNumberType(nationalNumber, metadata) != 12;
                    if (matches) {
                        regionCode = candidate;
                        break;
                    }
                }
            } else {
                // A calling code with exactly one region needs no test.
                regionCode = (String)regions.get(0);
            }

            final RegionMetadata info = phoneUtil.getMetadataForRegionOrCallingCode(
                phoneNumber.countryCode, regionCode);
            if (info != null) {
                // The constant comes first so a null regionCode compares without error; region
                // "001" skips the calling-code check below.
                if (!"001".equals(regionCode)) {
                    final RegionMetadata phoneRegion = phoneUtil.getRegionMetadata(regionCode);
                    if (phoneRegion == null) {
                        Errors.raise(Strings.concat("Invalid region code: ", regionCode));
                        return;
                    }

                    // A region whose calling code differs from the number's rejects the number
                    // with the toast.
                    if (phoneNumber.countryCode != phoneRegion.countryCode) {
                        Toast.makeText(
                            activity, R.string.telegram_phoneInput_incorrectNumber,
                            Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                // Number type 12 skips the dialog and falls through to the toast.
                if (phoneUtil.getNumberType(
                    ContactLookup.getNationalSignificantNumber(phoneNumber), info) != 12)
                {
                    final AlertDialogBuilder alert = new AlertDialogBuilder(activity);
                    alert.setTitle(R.string.telegram_phoneInput_title);
                    ((AlertParams)alert.params).message = StringConcat.concat(
                        activity.getString(R.string.telegram_phoneInput_confirm),
                        "\n",
                        phoneUtil.formatNumber((PhoneNumberInfo)phoneNumberRef.value, 2));
                    // Yes hands the activity, the number holder and the lookup to
                    // ConfirmClickListener.
                    alert.setPositiveButton(
                        R.string.app_yes, new ConfirmClickListener(activity, phoneNumberRef, phoneUtil));
                    alert.setNegativeButton(R.string.app_no, new CancelClickListener((byte) 0));
                    alert.show();
                    return;
                }
            }
        }

        // Reached when parsing failed, no metadata was found, or the number type is 12.
        Toast.makeText(
            activity, R.string.telegram_phoneInput_incorrectNumber,
            Toast.LENGTH_LONG).show();
    }
}
