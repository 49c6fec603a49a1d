/*
 * Holds the hot-city list, the full list with letter rows mixed in, and the index letters.
 */
package com.lorvolia.xueyuan.location;

import java.util.List;

public class CitiesData {
    List<String> hotCities;
    List<String> allCities;

    String cityLetters;
}
