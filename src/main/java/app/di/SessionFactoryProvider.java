/*
 * Each get builds a new TetrisGameRepository from a file data source, a prefs data source, a
 * puzzle generator and a features repository. Because the file source comes from
 * AppServiceProvider, every repository gets its own new file data source.
 */
package app.di;

import remoteconfig.FeaturesRepository;
import app.game.json.RandomPuzzleGenerator;
import app.generation.PuzzleGeneratorProvider;

import javax.inject.Provider;

public final class SessionFactoryProvider implements Provider {
    public final Provider<TetrisGameFileDataSource> serviceProvider;
    public final Provider<TetrisPrefsDataSource> handlerProvider;
    public final Provider<RandomPuzzleGenerator> repositoryProvider;
    public final Provider<FeaturesRepository> settingsProvider;

    public SessionFactoryProvider(AppServiceProvider serviceProvider, InjectionProvider handlerProvider, PuzzleGeneratorProvider repositoryProvider, Provider settingsProvider) {
        this.serviceProvider = serviceProvider;
        // The cast to a raw Provider lets the InjectionProvider be stored in the field typed for
        // TetrisPrefsDataSource.
        this.handlerProvider = (Provider) handlerProvider;
        this.repositoryProvider = repositoryProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final Object get() {
        return new TetrisGameRepository(serviceProvider.get(), handlerProvider.get(), repositoryProvider.get(), settingsProvider.get());
    }
}
