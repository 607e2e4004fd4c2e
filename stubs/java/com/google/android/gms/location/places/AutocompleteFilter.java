// Stand-in for Google Places' AutocompleteFilter (play-services-places is not served): the
// stand-in autocomplete screen does not filter, so the type given is not used.
package com.google.android.gms.location.places;

public final class AutocompleteFilter {

    private AutocompleteFilter() {
    }

    public static final class Builder {

        public Builder setTypeFilter(int typeFilter) {
            return this;
        }

        public AutocompleteFilter build() {
            return new AutocompleteFilter();
        }
    }
}
