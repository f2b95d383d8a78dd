/*
 * Keeps a phone form in step with a country spinner: on each selection it writes the matching
 * "+code" into the country code field and sets the phone field's hint to a zeroed example number
 * for that code. The list position picks a key from countryCodes, and that key looks up the
 * Integer code in countryCodeMap, so both collections must line up with the spinner's items.
 * ContactLookup supplies the region, metadata, parsing and formatting, and the activity's binding
 * must be set before any selection arrives.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.soltetix.messenger.telegram.PhoneInputActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

public final class CountryCodeSelectedListener implements AdapterView.OnItemSelectedListener {

    public final PhoneInputActivity activity;

    public final LinkedHashMap countryCodeMap;

    public final ArrayList countryCodes;

    public final ContactLookup phoneNumberUtil;

    public CountryCodeSelectedListener(ContactLookup lookup, PhoneInputActivity phoneInputActivity, ArrayList arrayList, LinkedHashMap linkedHashMap) {
        this.activity = phoneInputActivity;
        this.countryCodeMap = linkedHashMap;
        this.countryCodes = arrayList;
        this.phoneNumberUtil = lookup;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        PhoneInputActivity phoneInputActivity = this.activity;
        ActivityBinding b = phoneInputActivity.binding;
        PhoneNumberInfo exampleNumber = null;
        if (b == null) {
            NullChecks.throwUninitializedProperty("binding");
            throw null;
        }
        String currentCode = ((EditText) b.countryCodeInput).getText().toString();
        // The field is rewritten only when its text differs, so re-selecting the code already
        // shown leaves the field untouched.
        if (!NullChecks.areEqual(currentCode, "+" + this.countryCodeMap.get(this.countryCodes.get(i)))) {
            ActivityBinding b2 = phoneInputActivity.binding;
            if (b2 == null) {
                NullChecks.throwUninitializedProperty("binding");
                throw null;
            }
            ((EditText) b2.countryCodeInput).setText("+" + this.countryCodeMap.get(this.countryCodes.get(i)));
        }
        ActivityBinding b3 = phoneInputActivity.binding;
        if (b3 == null) {
            NullChecks.throwUninitializedProperty("binding");
            throw null;
        }
        EditText editText = (EditText) b3.phoneNumberInput;
        Integer num = (Integer) this.countryCodeMap.get(this.countryCodes.get(i));
        // A key with no entry in countryCodeMap gives 0, which is then looked up like any other
        // code.
        int countryCodeValue = num != null ? num.intValue() : 0;
        ContactLookup lookup = this.phoneNumberUtil;
        String region = lookup.regionForCountryCode(countryCodeValue);
        Logger logger = ContactLookup.logger;
        // An unknown region logs a warning and leaves exampleNumber null, which clears the hint
        // below.
        if (!lookup.isValidRegion(region)) {
            logger.log(Level.WARNING, "Invalid or unknown region code provided: " + region);
        } else {
            NumberDescription description = ContactLookup.typeDescription(lookup.metadataForRegion(region), 1);
            try {
                // With no example for the type requested with 1, or when parsing fails and is
                // logged, exampleNumber stays null and the hint is cleared.
                if (description.hasExample) {
                    exampleNumber = lookup.parse(description.example, region);
                }
            } catch (NumberParseFailure parseFailure) {
                logger.log(Level.SEVERE, parseFailure.toString());
            }
        }
        if (exampleNumber == null) {
            editText.setHint(null);
            return;
        }
        int countryCode = exampleNumber.countryCode;
        String obj = ContactLookup.nationalNumberOf(exampleNumber);
        // When the code maps to no regions the hint uses the bare national number; otherwise the
        // number is formatted with style 3, any extension is appended and the country-code prefix
        // is added.
        if (lookup.countryCodeToRegions.containsKey(countryCode)) {
            RegionMetadata metadata = lookup.metadataFor(countryCode, lookup.regionForCountryCode(countryCode));
            StringBuilder sb = new StringBuilder(20);
            sb.append(lookup.formatNationalNumber(obj, metadata, 3, ""));
            ContactLookup.appendExtension(exampleNumber, metadata, 3, sb);
            ContactLookup.prefixCountryCode(sb, countryCode, 3);
            obj = sb.toString();
        }
        // The hint shows the example number with every digit replaced by zero
        String obj2 = Pattern.compile("[0-9]").matcher(obj).replaceAll("0");
        // A formatted string such as "+44 7400 123456" would become "+00 0000 000000", so the
        // country-code digits are zeroed as well.
        editText.setHint(obj2);
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
