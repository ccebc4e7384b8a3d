package com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.onlinemp3;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A plain screen under its title (the manifest's label).
 */
public class OfflineMusicActivity extends AppCompatActivity {
}
