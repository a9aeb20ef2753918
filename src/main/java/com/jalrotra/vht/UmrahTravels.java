package com.jalrotra.vht;

/**
 * The Hajj Travels screen for Umrah travels.
 */
public class UmrahTravels extends HajjTravels {
    {
        title = "Umrah Travels";
        travels = "GetUmrahTravels";
    }
}
