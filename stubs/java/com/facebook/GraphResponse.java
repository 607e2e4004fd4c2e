// Stand-in for the Facebook SDK's GraphResponse: the answer of a GraphRequest, whose data the
// callback receives as its JSON object.
package com.facebook;

public class GraphResponse {
}
