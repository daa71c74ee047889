/*
 * Exposes a player DataHolder as a LoadPlayersResult; the PlayerBuffer is created once over the
 * holder kept by the superclass and returned on each getPlayers call.
 */
package games.results;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.PlayerBuffer;
import com.google.android.gms.games.Players;

public final class PlayersResult extends DataHolderResult implements Players.LoadPlayersResult {
    public final PlayerBuffer players;

    public PlayersResult(DataHolder dataHolder) {
        super(dataHolder);
        this.players = new PlayerBuffer(dataHolder);
    }

    @Override
    public final PlayerBuffer getPlayers() {
        return this.players;
    }
}
