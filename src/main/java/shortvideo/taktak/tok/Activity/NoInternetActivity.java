package shortvideo.taktak.tok.Activity;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import shortvideo.taktak.tok.R;

/**
 * Offline screen opened by MainVideoActivity, DiscoverActivity and CatListActivity when there is
 * no network. Retry opens the main feed again.
 */
public class NoInternetActivity extends AppCompatActivity {
    public Button retryButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nointernet);
        retryButton = findViewById(R.id.retry_button);
        retryButton.setOnClickListener(new RetryClickListener(this));
    }
}
