package app.design;

import android.content.Context;

import checks.Arguments;

import com.alvera.app.scaffold.http.WorkspaceRepository;
import com.alvera.app.scaffold.http.data.DesignDetailData;
import com.alvera.app.scaffold.http.data.Pano720Data;

import disposables.DisposableBag;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

import operators.ArraySource;
import operators.SourceStream;
import reactive.Call;
import reactive.CallSource;
import reactive.Stream;
import subscribers.ConsumerSubscriber;

public final class DesignPanoPagerAdapter extends androidx.viewpager2.widget.d_2 {

    public DesignInfo detail;
    public String currentDesignId;
    public String currentRoomId;
    public int selectedIndex = 0;
    public final ArrayList items = new ArrayList<>();
    public final WorkspaceRepository repository = new WorkspaceRepository();
    public final DesignDetailView listener;

    public DesignPanoPagerAdapter(Context context, DesignDetailView listener) {
        super(context, listener);
        this.listener = listener;
    }

    /**
     * Clears the pages and resets the selection before new requests start, so results from the
     * previous design are not mixed in.
     */
    public final void loadDesign(String designId) {
        items.clear();
        selectedIndex = 0;
        Call<List<Pano720Data>> pano720 = repository.get720Pano(designId);
        Call<DesignDetailData> designDetail = repository.getDesignDetail(designId);
        // Both calls are checked before the stream is built, so a null fails here with a named
        // message.
        Objects.requireNonNull(pano720, "source1 is null");
        Objects.requireNonNull(designDetail, "source2 is null");
        // Both requests run as one combined stream; results and errors go to the load consumers.
        CallSource[] sources = {pano720, designDetail};
        ArraySource source = new ArraySource<>(sources);
        Arguments.verify(Integer.MAX_VALUE, "maxConcurrency");
        Stream stream = new SourceStream<>(source);
        // Code 2 handles loaded results and code 3 handles failures on the same adapter.
        DesignLoadConsumer onLoaded = new DesignLoadConsumer(this, 2);
        DesignLoadConsumer onFailed = new DesignLoadConsumer(this, 3);
        ConsumerSubscriber subscriber = new ConsumerSubscriber<>(onLoaded, onFailed);
        stream.subscribe(subscriber);
        ((DisposableBag) d).add(subscriber);
    }


}
