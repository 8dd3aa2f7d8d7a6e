package com.lanlevio.platfrom.verify;

/**
 * One product of a product query.
 */
public class NTProductQueryResult {
}
