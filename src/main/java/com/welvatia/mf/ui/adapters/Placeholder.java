/*
 * Package-private class with no members.
 */
package com.welvatia.mf.ui.adapters;

class Placeholder {

}
