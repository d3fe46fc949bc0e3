/*
 * Declares an empty entry point installed in the singleton component for HealthCompanionApp;
 * HiltBaseApplication casts the singleton component to this type in onCreate.
 */
package app.di;

import com.velvetor.health.companion.HealthCompanionApp;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn({ SingletonComponent.class })
@OriginatingElement(topLevelClass = HealthCompanionApp.class)
public interface GeneratedSingletonEntryPoint
{
}
